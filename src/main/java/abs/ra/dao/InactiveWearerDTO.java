/*
 * Reads the inactiveWearerList of a sync response into records that hold only an ID and writes
 * them in one batch call through the inactive wearer manager.
 */
package abs.ra.dao;

import abs.ra.db.DatabaseHelper;
import abs.ra.db.InactiveWearerDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "InactiveWearerDTO", daoClass = InactiveWearerDBManager.class)
public class InactiveWearerDTO {
    @DatabaseField(id = true)
    private long id;
    @DatabaseField
    private boolean activeYN;

    public static void getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        List<InactiveWearerDTO> inactiveWearers = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "inactiveWearerList")) {
            InactiveWearerDTO inactiveWearer = new InactiveWearerDTO();
            inactiveWearer.id = Utils.safelyParseLongAttr(item, "ID");
            // Each record gets activeYN true; the value is set here, not read from the item, so
            // every wearer in this list is stored with activeYN true.
            inactiveWearer.activeYN = true;
            inactiveWearers.add(inactiveWearer);
        }
        DatabaseHelper.getInstance().getInactiveWearerDBManager().createOrUpdateListOfRecordsInBatch(inactiveWearers);
    }
}
