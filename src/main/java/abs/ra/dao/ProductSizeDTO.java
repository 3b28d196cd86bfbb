/*
 * Upserts the product size list of a download response as id-only rows in one batch. An ID that
 * already exists updates its row in place, and a new ID creates a row.
 */
package abs.ra.dao;

import abs.ra.db.DatabaseHelper;
import abs.ra.db.ProductSizeDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "ProductSizeDTO", daoClass = ProductSizeDBManager.class)
public class ProductSizeDTO {
    @DatabaseField(id = true)
    private long id;

    public static void getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        List<ProductSizeDTO> productSizes = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "productSizeList")) {
            ProductSizeDTO productSize = new ProductSizeDTO();
            productSize.id = Utils.safelyParseLongAttr(item, "ID");
            productSizes.add(productSize);
        }
        // Errors inside the batch are logged by the base DAO and not rethrown, so this method
        // returns normally even when the write fails.
        DatabaseHelper.getInstance().getProductSizeDBMgr().createOrUpdateListOfRecordsInBatch(productSizes);
    }
}
