/*
 * Reads the matIDList of a sync response into mat records that hold only an ID and writes them in
 * one batch call through the mat ID manager.
 */
package abs.ra.dao;

import abs.ra.db.DatabaseHelper;
import abs.ra.db.MatIDDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "MatIDDTO", daoClass = MatIDDBManager.class)
public class MatIDDTO {
    @DatabaseField(id = true)
    private long id;
    /**
     * Boxed so it can be null; getDTOFromSoap does not set it, so records created here have no
     * finishing method.
     */
    @DatabaseField
    private Long finishingMethodID;

    public static void getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        List<MatIDDTO> matIDs = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "matIDList")) {
            MatIDDTO matID = new MatIDDTO();
            matID.id = Utils.safelyParseLongAttr(item, "ID");
            matIDs.add(matID);
        }
        DatabaseHelper.getInstance().getMatIDDBManager().createOrUpdateListOfRecordsInBatch(matIDs);
    }
}
