/*
 * Maps a contact category, an id with a description, from the ContactCategoriesList of a SOAP
 * response. Unlike the import methods that save their rows, getDTOFromSoap only returns the list,
 * so storing it is left to the caller.
 */
package abs.ra.dao;

import abs.ra.db.ContactCategoryDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "ContactCategoryDTO", daoClass = ContactCategoryDBManager.class)
public class ContactCategoryDTO {
    @DatabaseField(id = true)
    private long id;
    @DatabaseField(columnName = "active_YN")
    private boolean active;
    @DatabaseField
    private String description;

    public static List<ContactCategoryDTO> getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        List<ContactCategoryDTO> contactCategorys = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "ContactCategoriesList")) {
            ContactCategoryDTO contactCategory = new ContactCategoryDTO();
            contactCategory.id = Utils.safelyParseLongAttr(item, "ID");
            // Every received category is marked active.
            contactCategory.active = true;
            contactCategory.description = Utils.safelyParseStringAttr(item, "D");
            contactCategorys.add(contactCategory);
        }
        // The returned list is new and holds one category per item, in the order received.
        return contactCategorys;
    }

    public String getDescription() {
        return description;
    }
}
