/*
 * Upserts the standard inventory list of a download response in one batch, as rows keyed by server
 * ID with no other data.
 */
package abs.ra.dao;

import abs.ra.db.DatabaseHelper;
import abs.ra.db.StandardInventoryDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "StandardInventoryDTO", daoClass = StandardInventoryDBManager.class)
public class StandardInventoryDTO {
    @DatabaseField(id = true)
    private long id;

    public static void getDTOFromSoap(SoapObject response) {
        List<StandardInventoryDTO> standardInventorys = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "standardInventoryList")) {
            StandardInventoryDTO standardInventory = new StandardInventoryDTO();
            standardInventory.id = Utils.safelyParseLongAttr(item, "ID");
            standardInventorys.add(standardInventory);
        }
        // A failure of the batch is logged by the base DAO and does not reach the caller.
        DatabaseHelper.getInstance().getStandardInventoryDBMgr().createOrUpdateListOfRecordsInBatch(standardInventorys);
    }
}
