package abs.ra.db;

import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * The pieces of a product in a size loaded on the truck, which can be delivered at once.
 */
@DatabaseTable(tableName = "TruckStockDTO", daoClass = TruckStockDBManager.class)
public class TruckStockDTO {
    @DatabaseField(id = true)
    private long id;
    @DatabaseField
    private long productID;
    @DatabaseField
    private long sizeID;
    @DatabaseField
    private int quantity;

    public static void getDTOFromSoap(SoapObject response) {
        List<TruckStockDTO> stock = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "truckStockList")) {
            TruckStockDTO truckStock = new TruckStockDTO();
            truckStock.id = Utils.safelyParseLongAttr(item, "ID");
            truckStock.productID = Utils.safelyParseLongAttr(item, "PID");
            truckStock.sizeID = Utils.safelyParseLongAttr(item, "SID");
            truckStock.quantity = Utils.safelyParseIntAttr(item, "Q");
            stock.add(truckStock);
        }
        DatabaseHelper.getInstance().getTruckStockDBManager().createOrUpdateListOfRecordsInBatch(stock);
    }
}
