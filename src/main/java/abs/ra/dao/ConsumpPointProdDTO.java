/*
 * Stores, per customer product and consumption point, the circulating inventory sent by the
 * server. getDTOFromSoap turns each item of cppList into a row and writes all rows in one batch
 * create-or-update keyed on the server id, so a repeated sync overwrites rows instead of adding
 * new ones.
 */
package abs.ra.dao;

import abs.ra.db.ConsumpPointProdDBManager;
import abs.ra.db.DatabaseHelper;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * The circulating inventory of a customer product at a consumption point.
 */
@DatabaseTable(tableName = "ConsumpPointProdDTO", daoClass = ConsumpPointProdDBManager.class)
public class ConsumpPointProdDTO {
    /**
     * These column names let queries refer to the two link columns by constant.
     */
    public static final String COLUMN_CUSTOMER_PRODUCT_ID = "customerProductID";
    public static final String COLUMN_CONSUMPTION_POINT_ID = "consumptionPointID";

    @DatabaseField(id = true)
    private long id;
    @DatabaseField(columnName = COLUMN_CUSTOMER_PRODUCT_ID)
    private long customerProductID;
    @DatabaseField(columnName = COLUMN_CONSUMPTION_POINT_ID)
    private long consumptionPointID;
    @DatabaseField
    private int circInventory;
    /**
     * maxCircInventory is not filled by getDTOFromSoap and, being an Integer, can hold null.
     */
    @DatabaseField
    private Integer maxCircInventory;

    public static void getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        List<ConsumpPointProdDTO> consumpPointProds = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "cppList")) {
            ConsumpPointProdDTO consumpPointProd = new ConsumpPointProdDTO();
            // ID becomes the row id, CPID the customer product, CPTID the consumption point and CI
            // the circulating inventory.
            consumpPointProd.id = Utils.safelyParseLongAttr(item, "ID");
            consumpPointProd.customerProductID = Utils.safelyParseLongAttr(item, "CPID");
            consumpPointProd.consumptionPointID = Utils.safelyParseLongAttr(item, "CPTID");
            consumpPointProd.circInventory = Utils.safelyParseIntAttr(item, "CI");
            consumpPointProds.add(consumpPointProd);
        }
        DatabaseHelper.getInstance().getConsumpPointProdDBManager().createOrUpdateListOfRecordsInBatch(consumpPointProds);
    }

    public int getCircInventory() {
        return circInventory;
    }
}
