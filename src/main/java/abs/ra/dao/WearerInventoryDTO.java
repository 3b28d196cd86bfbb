/*
 * Holds one wearer inventory row and builds it from a SOAP node for WearerDTO, which collects the
 * results and saves them. Parsing sets the ID, wearer, customer, product, quantity to return and
 * replacement price. nowReturned and lossStatus start at 0 and change only through their setters.
 * getQtyStillOut derives the open count from the two quantities.
 */
package abs.ra.dao;

import abs.ra.db.WearerInventoryDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.ksoap2.serialization.SoapObject;

/**
 * The garments of one product a wearer holds; qtyToBeReturned of them are to come back and
 * nowReturned of those have been returned at this visit.
 */
@DatabaseTable(tableName = "WearerInventoryDTO", daoClass = WearerInventoryDBManager.class)
public class WearerInventoryDTO {
    /**
     * Value passed to setLossStatus; a newly parsed row's lossStatus is 0 until it is set.
     */
    public static final int LOSS_STATUS_CHARGED = 1;

    @DatabaseField(id = true)
    private long id;
    /**
     * foreignAutoRefresh makes ORMLite load the full wearer and product rows whenever an inventory
     * row is read, not just their ids.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "wearer_id")
    private WearerDTO wearer;
    @DatabaseField(columnName = "customer_id")
    private long customerID;
    @DatabaseField(columnName = "active_YN")
    private boolean active;
    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "product_id")
    private ProductDTO product;
    @DatabaseField
    private int qtyToBeReturned;
    @DatabaseField
    private int nowReturned;
    @DatabaseField
    private double replacementPrice;
    @DatabaseField
    private int lossStatus;
    @DatabaseField
    private Long extLossChargeInvoiceLineID;
    @DatabaseField
    private Long lossChargeInvoiceLine_ID;
    @DatabaseField
    private Integer nowBilled;
    @DatabaseField
    private Integer originalLossStatus;
    @DatabaseField
    private Long specialGrade_id;
    @DatabaseField
    private boolean suppressStateTaxLoss;

    static WearerInventoryDTO getDTOFromSoap(SoapObject item, WearerDTO wearer) {
        WearerInventoryDTO inventory = new WearerInventoryDTO();
        inventory.id = Utils.safelyParseLongAttr(item, "ID");
        inventory.wearer = wearer;
        // The wearer's customerID must already be set when this runs, since it is copied here.
        inventory.customerID = wearer.getCustomerID();
        inventory.active = true;
        // A ProductDTO carrying just the PID, which is enough for ORMLite to store product_id.
        inventory.product = new ProductDTO(Utils.safelyParseLongAttr(item, "PID"));
        inventory.qtyToBeReturned = Utils.safelyParseIntAttr(item, "QTR");
        inventory.replacementPrice = Utils.safelyParseDoubleAttr(item, "RP");
        return inventory;
    }

    public long getId() {
        return id;
    }

    public long getCustomerID() {
        return customerID;
    }

    public ProductDTO getProduct() {
        return product;
    }

    /**
     * The pieces still out.
     */
    public int getQtyStillOut() {
        // With 5 to be returned and 2 returned now, this gives 3. If nowReturned exceeds
        // qtyToBeReturned, the result is negative, e.g. 2 - 3 = -1.
        return qtyToBeReturned - nowReturned;
    }

    public void setNowReturned(int nowReturned) {
        this.nowReturned = nowReturned;
    }

    public int getNowReturned() {
        return nowReturned;
    }

    public double getReplacementPrice() {
        return replacementPrice;
    }

    public void setLossStatus(int lossStatus) {
        this.lossStatus = lossStatus;
    }
}
