/*
 * Reads the wearerFunctionList of a sync response into WearerFunctionDTO rows, each with its ID
 * and customer ID, and saves them in one batch call.
 */
package abs.ra.dao;

import abs.ra.db.DatabaseHelper;
import abs.ra.db.WearerFunctionDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "WearerFunctionDTO", daoClass = WearerFunctionDBManager.class)
public class WearerFunctionDTO {
    @DatabaseField(id = true)
    private long id;
    @DatabaseField(columnName = "customer_id")
    private long customerID;
    @DatabaseField(columnName = "active_YN")
    private boolean active;
    /**
     * Nullable grade ids. getDTOFromSoap does not set them, so parsed rows store NULL in both
     * columns.
     */
    @DatabaseField
    private Long specialMinGrade_id;
    @DatabaseField
    private Long specialMaxGrade_id;

    public static void getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        List<WearerFunctionDTO> wearerFunctions = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "wearerFunctionList")) {
            WearerFunctionDTO wearerFunction = new WearerFunctionDTO();
            wearerFunction.id = Utils.safelyParseLongAttr(item, "ID");
            wearerFunction.customerID = Utils.safelyParseLongAttr(item, "CID");
            // Set to true for every parsed function; no attribute is read for it.
            wearerFunction.active = true;
            wearerFunctions.add(wearerFunction);
        }
        // A single batch call writes all the collected functions.
        DatabaseHelper.getInstance().getWearerFunctionDBMgr().createOrUpdateListOfRecordsInBatch(wearerFunctions);
    }
}
