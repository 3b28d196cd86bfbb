/*
 * Reads the garmentIDList of a sync response into garment records with an ID, a label code from IC
 * and a wearer inventory ID from WIID. It marks each garment as not returned and stores them in
 * one batch call. isReturned and setReturned convert the stored Y or N text to and from a boolean.
 */
package abs.ra.dao;

import abs.ra.db.DatabaseHelper;
import abs.ra.db.GarmentIDDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * One garment, known by the code on its label, in a wearer's inventory.
 */
@DatabaseTable(tableName = "GarmentIDDTO", daoClass = GarmentIDDBManager.class)
public class GarmentIDDTO {
    /**
     * Column name of idCode, used for queries by label code.
     */
    public static final String COLUMN_ID_CODE = "idCode";

    @DatabaseField(id = true)
    private long id;
    @DatabaseField(columnName = COLUMN_ID_CODE)
    private String idCode;
    @DatabaseField
    private long wearerInventoryID;
    /**
     * Neither this nor tobereturned is filled by getDTOFromSoap, so both stay null for garments
     * received here.
     */
    @DatabaseField
    private String secondaryidCode;
    /**
     * Kept as text; only the exact value Y reads as returned, so N, null or a lowercase y all give
     * false.
     */
    @DatabaseField
    private String returned;
    @DatabaseField
    private String tobereturned;

    public static void getDTOFromSoap(SoapObject response) {
        List<GarmentIDDTO> garments = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "garmentIDList")) {
            GarmentIDDTO garment = new GarmentIDDTO();
            garment.id = Utils.safelyParseLongAttr(item, "ID");
            garment.idCode = Utils.safelyParseStringAttr(item, "IC");
            garment.wearerInventoryID = Utils.safelyParseLongAttr(item, "WIID");
            garment.returned = "N";
            garments.add(garment);
        }
        DatabaseHelper.getInstance().getGarmentIDDBMgr().createOrUpdateListOfRecordsInBatch(garments);
    }

    public long getId() {
        return id;
    }

    public long getWearerInventoryID() {
        return wearerInventoryID;
    }

    public boolean isReturned() {
        return "Y".equals(returned);
    }

    public void setReturned(boolean returned) {
        this.returned = returned ? "Y" : "N";
    }
}
