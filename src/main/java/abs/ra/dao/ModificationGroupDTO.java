/*
 * Turns the modification group list of a download response into rows keyed only by server ID and
 * upserts them in one batch. Repeated downloads therefore overwrite rows with the same ID instead
 * of adding duplicates.
 */
package abs.ra.dao;

import abs.ra.db.DatabaseHelper;
import abs.ra.db.ModificationGroupDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "ModificationGroupDTO", daoClass = ModificationGroupDBManager.class)
public class ModificationGroupDTO {
    @DatabaseField(id = true)
    private long id;

    public static void getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        List<ModificationGroupDTO> modificationGroups = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "modificationGroupList")) {
            ModificationGroupDTO modificationGroup = new ModificationGroupDTO();
            modificationGroup.id = Utils.safelyParseLongAttr(item, "ID");
            modificationGroups.add(modificationGroup);
        }
        // Nothing is written until the whole list is built. The batch call logs and swallows any
        // failure, so this method returns normally even when the write fails.
        DatabaseHelper.getInstance().getModificationGroupDBManager().createOrUpdateListOfRecordsInBatch(modificationGroups);
    }
}
