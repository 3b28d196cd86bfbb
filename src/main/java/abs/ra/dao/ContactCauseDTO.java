/*
 * Maps a contact cause, an id with a description, from the ContactCausesList of a SOAP response.
 * getDTOFromSoap only builds and returns the list; it saves nothing.
 */
package abs.ra.dao;

import abs.ra.db.ContactCauseDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "ContactCauseDTO", daoClass = ContactCauseDBManager.class)
public class ContactCauseDTO {
    @DatabaseField(id = true)
    private long id;
    @DatabaseField(columnName = "active_YN")
    private boolean active;
    @DatabaseField
    private String description;

    public static List<ContactCauseDTO> getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        List<ContactCauseDTO> contactCauses = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "ContactCausesList")) {
            ContactCauseDTO contactCause = new ContactCauseDTO();
            contactCause.id = Utils.safelyParseLongAttr(item, "ID");
            // Every received cause is marked active.
            contactCause.active = true;
            contactCause.description = Utils.safelyParseStringAttr(item, "D");
            contactCauses.add(contactCause);
        }
        // The returned list is new and holds one cause per item, in the order received.
        return contactCauses;
    }

    public String getDescription() {
        return description;
    }
}
