/*
 * Reads the finishingMethodList of a sync response into finishing methods, each an ID with a
 * description from D, and stores them in one batch call; getID and getDescription expose those two
 * values.
 */
package abs.ra.dao;

import abs.ra.db.DatabaseHelper;
import abs.ra.db.FinishingMethodDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "FinishingMethodDTO", daoClass = FinishingMethodDBManager.class)
public class FinishingMethodDTO {
    /**
     * The key is taken from the server's ID rather than generated, so the same ID refers to the
     * same row across syncs.
     */
    @DatabaseField(id = true)
    private long id;
    @DatabaseField
    private String description;

    public static void getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        List<FinishingMethodDTO> finishingMethods = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "finishingMethodList")) {
            FinishingMethodDTO finishingMethod = new FinishingMethodDTO();
            finishingMethod.id = Utils.safelyParseLongAttr(item, "ID");
            finishingMethod.description = Utils.safelyParseStringAttr(item, "D");
            finishingMethods.add(finishingMethod);
        }
        DatabaseHelper.getInstance().getFinishingMethodDBMgr().createOrUpdateListOfRecordsInBatch(finishingMethods);
    }

    public long getID() {
        return id;
    }

    public String getDescription() {
        return description;
    }
}
