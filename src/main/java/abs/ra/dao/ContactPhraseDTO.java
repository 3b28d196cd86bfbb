/*
 * Reads the ContactPhrasesList of a SOAP response into ORMLite-mapped rows keyed by the server's
 * ID and hands them back unstored.
 */
package abs.ra.dao;

import abs.ra.db.ContactPhraseDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "ContactPhraseDTO", daoClass = ContactPhraseDBManager.class)
public class ContactPhraseDTO {
    /**
     * Supplied from the response's ID attribute; ORMLite does not generate it.
     */
    @DatabaseField(id = true)
    private long id;
    @DatabaseField(columnName = "active_YN")
    private boolean active;

    /**
     * Items keep response order in the returned list.
     */
    public static List<ContactPhraseDTO> getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        List<ContactPhraseDTO> contactPhrases = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "ContactPhrasesList")) {
            ContactPhraseDTO contactPhrase = new ContactPhraseDTO();
            contactPhrase.id = Utils.safelyParseLongAttr(item, "ID");
            // Every downloaded phrase is flagged active regardless of the response.
            contactPhrase.active = true;
            contactPhrases.add(contactPhrase);
        }
        return contactPhrases;
    }
}
