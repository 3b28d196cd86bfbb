/*
 * Reads the contactPersonFunctionList of a SOAP response into ORMLite-mapped rows keyed by the
 * server's ID, returning them for the caller to store.
 */
package abs.ra.dao;

import abs.ra.db.ContactPersonFunctionDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "ContactPersonFunctionDTO", daoClass = ContactPersonFunctionDBManager.class)
public class ContactPersonFunctionDTO {
    /**
     * The key is the value sent by the server rather than a generated one, so two items with the
     * same ID address the same row.
     */
    @DatabaseField(id = true)
    private long id;
    @DatabaseField(columnName = "active_YN")
    private boolean active;

    public static List<ContactPersonFunctionDTO> getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        List<ContactPersonFunctionDTO> contactPersonFunctions = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "contactPersonFunctionList")) {
            ContactPersonFunctionDTO contactPersonFunction = new ContactPersonFunctionDTO();
            contactPersonFunction.id = Utils.safelyParseLongAttr(item, "ID");
            // Every entry in a download is marked active.
            contactPersonFunction.active = true;
            contactPersonFunctions.add(contactPersonFunction);
        }
        return contactPersonFunctions;
    }
}
