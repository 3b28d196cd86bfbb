/*
 * Holds downloaded products keyed by server ID and upserts the product list of a response in one
 * batch. The id-only constructor also lets other entities refer to a product, because ORMLite
 * stores only the id of such a reference in their foreign column.
 */
package abs.ra.dao;

import abs.ra.db.DatabaseHelper;
import abs.ra.db.ProductDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "ProductDTO", daoClass = ProductDBManager.class)
public class ProductDTO {
    @DatabaseField(id = true)
    private long id;
    @DatabaseField
    private String productCode;
    @DatabaseField
    private String description;
    @DatabaseField
    private int typeOfMerchandise;
    @DatabaseField
    private String productSortGroup;
    @DatabaseField
    private boolean allowOneOffOrderingOnRA;

    public ProductDTO() {
    }

    /**
     * Builds a stub that carries only the id, as SoilTicketLineDTO does for its product reference.
     * The other fields stay null, 0 or false.
     */
    public ProductDTO(long id) {
        this.id = id;
    }

    public static void getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        List<ProductDTO> products = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "productList")) {
            ProductDTO product = new ProductDTO(Utils.safelyParseLongAttr(item, "ID"));
            product.productCode = Utils.safelyParseStringAttr(item, "PC");
            product.description = Utils.safelyParseStringAttr(item, "D");
            product.typeOfMerchandise = Utils.safelyParseIntAttr(item, "TOM");
            // Only an OOO value of 1 enables one-off ordering; any other number stores false.
            product.allowOneOffOrderingOnRA = Utils.safelyParseIntAttr(item, "OOO") == 1;
            products.add(product);
        }
        DatabaseHelper.getInstance().getProductDbMgr().createOrUpdateListOfRecordsInBatch(products);
    }

    public long getId() {
        return id;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getDescription() {
        return description;
    }

    public int getTypeOfMerchandise() {
        return typeOfMerchandise;
    }

    public boolean isAllowOneOffOrderingOnRA() {
        return allowOneOffOrderingOnRA;
    }
}
