/*
 * Loads customer products from the custProdList of a SOAP download and stores them through ORMLite
 * in one batch. Each parsed product links to its product, size and finishing method: the product
 * by id alone, the size and finishing method by looking them up in the local database, so those
 * tables must be loaded before this runs. Prices are kept as nullable Doubles, and the two
 * unmapped quantity fields live only on the object.
 */
package abs.ra.dao;

import abs.ra.db.CustomerProductDBManager;
import abs.ra.db.DatabaseHelper;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * A product in a size and finishing method on a customer's contract, with its prices. The
 * one-off quantities are kept only while the ordering screen is open.
 */
@DatabaseTable(tableName = "CustomerProductDTO", daoClass = CustomerProductDBManager.class)
public class CustomerProductDTO {
    @DatabaseField(id = true)
    private long id;
    @DatabaseField(columnName = "customer_id")
    private long customerID;
    @DatabaseField(columnName = "active_YN")
    private boolean active;
    /**
     * Only the product id is written to this column; foreignAutoRefresh fills in the rest of the
     * ProductDTO when the row is read back.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "product_id")
    private ProductDTO productDTO;
    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "size_id")
    private SizeDTO sizeDTO;
    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "finishingMethod_id")
    private FinishingMethodDTO finMethodDTO;
    @DatabaseField
    private long deliveryFrequencyId;
    @DatabaseField
    private long billingScreenId;
    @DatabaseField
    private long contractProductId;
    @DatabaseField
    private boolean mountedProduct;
    @DatabaseField
    private String customCode;
    @DatabaseField
    private String customDescription;
    @DatabaseField
    private boolean confirmOnPDAYN;
    @DatabaseField
    private boolean straightEvenReturnYN;
    @DatabaseField
    private boolean enterPickUpQtyYN;
    /**
     * Boxed prices may hold null, and unboxing a null rent, wash or sales price to double throws a
     * NullPointerException.
     */
    @DatabaseField
    private Double rentPrice;
    @DatabaseField
    private Double washPrice;
    @DatabaseField
    private Double salesPrice;
    @DatabaseField
    private Double replacementPrice;
    @DatabaseField
    private Double sysReplPerc;
    @DatabaseField
    private Double minimumTurnAround;
    @DatabaseField
    private Boolean sizeBillingGroup;
    @DatabaseField
    private Integer deliveryScreenId;
    @DatabaseField
    private Integer returnSchedule;
    @DatabaseField
    private Boolean merchandiseBuyoutCharge;
    @DatabaseField
    private boolean shouldEnableIncreaseDecreaseBtn;
    @DatabaseField
    private int damageInsurance;
    @DatabaseField
    private boolean damageChargeTax;
    @DatabaseField
    private boolean lossChargeTax;
    @DatabaseField
    private int lossInsurance;
    @DatabaseField
    private long productConvertedId;
    @DatabaseField
    private Double oneOffOrderingBM6Price;
    @DatabaseField
    private Integer weeklyUsage;

    /**
     * Not annotated, so ORMLite neither stores nor loads it; an object read from the database
     * starts with 0 here and in originalQty.
     */
    private int oneOffQty;
    private int originalQty;

    /**
     * Builds every customer product, marks it active and writes the whole list in one batch at the
     * end, so a failure while parsing leaves the database untouched by this call.
     */
    public static void getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        List<CustomerProductDTO> customerProducts = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "custProdList")) {
            CustomerProductDTO customerProduct = new CustomerProductDTO();
            customerProduct.id = Utils.safelyParseLongAttr(item, "ID");
            customerProduct.customerID = Utils.safelyParseLongAttr(item, "CID");
            customerProduct.active = true;
            // A ProductDTO carrying only the PID is enough, because the foreign column stores just
            // the id.
            customerProduct.productDTO = new ProductDTO(Utils.safelyParseLongAttr(item, "PID"));
            // Size and finishing method are read from the local tables; queryForId returns null
            // for an id that is not stored, and that null is saved in the foreign column, so sizes
            // and finishing methods must be loaded first.
            customerProduct.sizeDTO = DatabaseHelper.getInstance().getSizeDBMgr().queryForId(Utils.safelyParseLongAttr(item, "SID"));
            customerProduct.finMethodDTO = DatabaseHelper.getInstance().getFinishingMethodDBMgr()
                    .queryForId(Utils.safelyParseLongAttr(item, "FMID"));
            customerProduct.billingScreenId = Utils.safelyParseLongAttr(item, "BSID");
            customerProduct.contractProductId = Utils.safelyParseLongAttr(item, "CPID");
            customerProduct.deliveryFrequencyId = Utils.safelyParseLongAttr(item, "DFID");
            // Rent, wash, sales and the BM6 price go through parseNullableDoubleAttr so they fit
            // the boxed Double fields and may be null.
            customerProduct.rentPrice = Utils.parseNullableDoubleAttr(item, "RP");
            customerProduct.washPrice = Utils.parseNullableDoubleAttr(item, "WP");
            customerProduct.salesPrice = Utils.parseNullableDoubleAttr(item, "SP");
            customerProduct.oneOffOrderingBM6Price = Utils.parseNullableDoubleAttr(item, "BM6P");
            // Mounted only when MP equals exactly 1.
            customerProduct.mountedProduct = Utils.safelyParseIntAttr(item, "MP") == 1;
            customerProducts.add(customerProduct);
        }
        // The batch create-or-update on the customer product DB manager writes all parsed rows in
        // one call.
        DatabaseHelper.getInstance().getCustProdDBMgr().createOrUpdateListOfRecordsInBatch(customerProducts);
    }

    public long getId() {
        return id;
    }

    public ProductDTO getProductDTO() {
        return productDTO;
    }

    public SizeDTO getSizeDTO() {
        return sizeDTO;
    }

    public FinishingMethodDTO getFinMethodDTO() {
        return finMethodDTO;
    }

    public long getDeliveryFrequencyId() {
        return deliveryFrequencyId;
    }

    public long getBillingScreenId() {
        return billingScreenId;
    }

    public long getContractProductId() {
        return contractProductId;
    }

    public boolean isMountedProduct() {
        return mountedProduct;
    }

    public Double getRentPrice() {
        return rentPrice;
    }

    public Double getWashPrice() {
        return washPrice;
    }

    public Double getSalesPrice() {
        return salesPrice;
    }

    public Double getOneOffOrderingBM6Price() {
        return oneOffOrderingBM6Price;
    }

    /**
     * Returns the unpersisted one-off quantity, 0 until setOneOffQty runs on this instance.
     */
    public int getOneOffQty() {
        return oneOffQty;
    }

    public void setOneOffQty(int oneOffQty) {
        this.oneOffQty = oneOffQty;
    }

    public int getOriginalQty() {
        return originalQty;
    }

    public void setOriginalQty(int originalQty) {
        this.originalQty = originalQty;
    }
}
