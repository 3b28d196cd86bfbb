/*
 * Reads the modificationList of a sync response into ID-only modification records and stores them
 * in one batch call through the modification manager.
 */
package abs.ra.dao;

import abs.ra.db.DatabaseHelper;
import abs.ra.db.ModificationDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "ModificationDTO", daoClass = ModificationDBManager.class)
public class ModificationDTO {
    @DatabaseField(id = true)
    private long id;

    public static void getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        List<ModificationDTO> modifications = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "modificationList")) {
            ModificationDTO modification = new ModificationDTO();
            // Only the ID is read from each item, since the record has no other column to fill.
            modification.id = Utils.safelyParseLongAttr(item, "ID");
            modifications.add(modification);
        }
        DatabaseHelper.getInstance().getModificationDBManager().createOrUpdateListOfRecordsInBatch(modifications);
    }
}
