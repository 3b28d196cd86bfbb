/*
 * Reads the matCarryUnitList of a sync response into carry unit records that hold only an ID and
 * writes them in one batch call through the carry unit manager.
 */
package abs.ra.dao;

import abs.ra.db.DatabaseHelper;
import abs.ra.db.MatCarryUnitDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "MatCarryUnitDTO", daoClass = MatCarryUnitDBManager.class)
public class MatCarryUnitDTO {
    @DatabaseField(id = true)
    private long id;

    public static void getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        List<MatCarryUnitDTO> matCarryUnits = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "matCarryUnitList")) {
            MatCarryUnitDTO matCarryUnit = new MatCarryUnitDTO();
            // The ID is the row key; if an item appears twice in the list, the result holds two
            // objects with the same key.
            matCarryUnit.id = Utils.safelyParseLongAttr(item, "ID");
            matCarryUnits.add(matCarryUnit);
        }
        DatabaseHelper.getInstance().getMatCarryUnitDBManager().createOrUpdateListOfRecordsInBatch(matCarryUnits);
    }
}
