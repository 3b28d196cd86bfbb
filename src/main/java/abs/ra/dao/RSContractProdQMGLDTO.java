/*
 * Downloads the delivery limits per contract product and upserts them in one batch, keyed by
 * server ID. Each row ties a contract product to a quantity management group by plain IDs. The two
 * column constants let queries look up the limit for a given group and product pair.
 */
package abs.ra.dao;

import abs.ra.db.DatabaseHelper;
import abs.ra.db.RSContractProdQMGLDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * The delivery limit of a contract product within a quantity management group.
 */
@DatabaseTable(tableName = "RSContractProdQMGLDTO", daoClass = RSContractProdQMGLDBManager.class)
public class RSContractProdQMGLDTO {
    public static final String COLUMN_QM_GROUP_ID = "qmGroupID";
    public static final String COLUMN_CONTRACT_PRODUCT_ID = "contractProductID";

    @DatabaseField(id = true)
    private long id;
    @DatabaseField(columnName = COLUMN_QM_GROUP_ID)
    private long qmGroupID;
    @DatabaseField(columnName = COLUMN_CONTRACT_PRODUCT_ID)
    private long contractProductID;
    @DatabaseField
    private int maxDeliveryQuantity;

    public static void getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        List<RSContractProdQMGLDTO> limits = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "rsContractProdQMGLList")) {
            RSContractProdQMGLDTO limit = new RSContractProdQMGLDTO();
            limit.id = Utils.safelyParseLongAttr(item, "ID");
            limit.qmGroupID = Utils.safelyParseLongAttr(item, "QMG");
            limit.contractProductID = Utils.safelyParseLongAttr(item, "CPID");
            // MDQ is read as an int and handed back unchanged by getMaxDeliveryQuantity. For
            // example, an MDQ of 12 gives a limit of 12 for that product within its group.
            limit.maxDeliveryQuantity = Utils.safelyParseIntAttr(item, "MDQ");
            limits.add(limit);
        }
        DatabaseHelper.getInstance().getRSContractProdQmglDBManager().createOrUpdateListOfRecordsInBatch(limits);
    }

    public int getMaxDeliveryQuantity() {
        return maxDeliveryQuantity;
    }
}
