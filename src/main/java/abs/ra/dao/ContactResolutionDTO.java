/*
 * Reads the ContactResList of a SOAP response into ORMLite-mapped resolution rows keyed by the
 * server's ID; the list is returned, not stored.
 */
package abs.ra.dao;

import abs.ra.db.ContactResolutionDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "ContactResolutionDTO", daoClass = ContactResolutionDBManager.class)
public class ContactResolutionDTO {
    /**
     * Primary key taken from the server's ID attribute.
     */
    @DatabaseField(id = true)
    private long id;
    @DatabaseField(columnName = "active_YN")
    private boolean active;

    /**
     * Yields one object per item in the response's list, in order, each flagged active; nothing is
     * written to the database here.
     */
    public static List<ContactResolutionDTO> getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        List<ContactResolutionDTO> contactResolutions = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "ContactResList")) {
            ContactResolutionDTO contactResolution = new ContactResolutionDTO();
            contactResolution.id = Utils.safelyParseLongAttr(item, "ID");
            contactResolution.active = true;
            contactResolutions.add(contactResolution);
        }
        return contactResolutions;
    }
}
