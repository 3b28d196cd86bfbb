/*
 * Maps a customer, with its aging balances, last payment and sales note settings, to an ORMLite
 * table and loads customers from a SOAP download. getDTOFromSoap parses the customersList, writes
 * all parsed customers to the database in one batch through the shared DatabaseHelper, and returns
 * their ids in response order. The rest of the program reads the fields through getters; the name
 * is the only one with a setter.
 */
package abs.ra.dao;

import abs.ra.db.CustomerDBManager;
import abs.ra.db.DatabaseHelper;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "CustomerDTO", daoClass = CustomerDBManager.class)
public class CustomerDTO {
    /**
     * Server-assigned key, set through the id constructor rather than generated by ORMLite.
     */
    @DatabaseField(id = true)
    private long id;
    @DatabaseField
    private String customerName;
    @DatabaseField
    private long customerNumber;
    @DatabaseField
    private String routeDays;
    @DatabaseField
    private int paymentMethod;
    @DatabaseField
    private double agingCurrent;
    @DatabaseField
    private double aging30;
    @DatabaseField
    private double aging60;
    @DatabaseField
    private double aging90;
    @DatabaseField
    private double aging120;
    @DatabaseField
    private double openCredit;
    @DatabaseField
    private String lastPaymentAmount;
    @DatabaseField
    private long lastPaymentDate;
    @DatabaseField
    private String lastPaymentNumber;
    @DatabaseField
    private long contractQMGroupId;
    @DatabaseField
    private boolean tooManyWearersYN;
    @DatabaseField
    private int daysSpecialGrade;
    @DatabaseField
    private long firstDayGrade_id;
    @DatabaseField
    private long firstIssueGrade_id;
    @DatabaseField
    private long nextIssueGrade_id;
    @DatabaseField
    private long dateActive;
    @DatabaseField
    private String email;
    @DatabaseField
    private int minDeliveryFrequency;
    @DatabaseField
    private boolean sizeBillingGroup;
    @DatabaseField
    private String garmentRouteDays;
    /**
     * Boxed, so the column can hold null as well as true or false.
     */
    @DatabaseField
    private Boolean insuranceType;
    @DatabaseField
    private int linenDfltReturnSchedule;
    @DatabaseField
    private int garmentDfltReturnSchedule;
    @DatabaseField
    private Boolean allowNonContractProducts;
    @DatabaseField
    private boolean allowBillDamageNow;
    @DatabaseField
    private boolean onSiteDeliveryScanAllowed;
    @DatabaseField
    private boolean useLockerObligated;
    @DatabaseField
    private boolean salesNotePOMandatory;
    @DatabaseField
    private String salesNotPO;
    @DatabaseField
    private double aging120P;
    /**
     * Null when the download sends no template id above 0; boxed so the column can hold that null.
     */
    @DatabaseField
    private Long maaTemplateHeader_id;
    @DatabaseField
    private String customerAddress3;

    /**
     * No-argument constructor that ORMLite needs to build objects when it reads rows.
     */
    public CustomerDTO() {
    }

    /**
     * Sets only the key; every other field keeps its Java default until assigned.
     */
    public CustomerDTO(long id) {
        this.id = id;
    }

    /**
     * Stores the customers of the download and answers their ids.
     */
    public static List<Long> getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        // Customers are collected first and stored in one batch after the loop, so this method
        // writes nothing if parsing an item throws.
        List<CustomerDTO> customers = new ArrayList<>();
        List<Long> customerIDs = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "customersList")) {
            // Only the attributes read below are filled; columns such as email, tooManyWearersYN
            // or dateActive keep 0, false or null on the new object.
            CustomerDTO customer = new CustomerDTO(Utils.safelyParseLongAttr(item, "ID"));
            customer.customerName = Utils.safelyParseStringAttr(item, "CN");
            customer.customerNumber = Utils.safelyParseLongAttr(item, "CNO");
            customer.routeDays = Utils.safelyParseStringAttr(item, "RDAYS");
            customer.paymentMethod = Utils.safelyParseIntAttr(item, "PM");
            customer.agingCurrent = Utils.safelyParseDoubleAttr(item, "AC");
            customer.aging30 = Utils.safelyParseDoubleAttr(item, "A30");
            customer.aging60 = Utils.safelyParseDoubleAttr(item, "A60");
            customer.aging90 = Utils.safelyParseDoubleAttr(item, "A90");
            customer.aging120 = Utils.safelyParseDoubleAttr(item, "A120");
            customer.aging120P = Utils.safelyParseDoubleAttr(item, "A120P");
            customer.openCredit = Utils.safelyParseDoubleAttr(item, "OC");
            // LPA and SNPO are read straight from the SoapObject with getAttributeAsString, not
            // through the Utils helpers the other attributes use.
            customer.lastPaymentAmount = item.getAttributeAsString("LPA");
            customer.lastPaymentDate = Utils.safelyParseLongAttr(item, "LPD");
            customer.lastPaymentNumber = Utils.safelyParseStringAttr(item, "LPN");
            customer.contractQMGroupId = Utils.safelyParseLongAttr(item, "QMG");
            customer.salesNotPO = item.getAttributeAsString("SNPO");
            // True only when SNPOM equals 1; any other value, including 0, gives false.
            customer.salesNotePOMandatory = Utils.safelyParseIntAttr(item, "SNPOM") == 1;
            long templateID = Utils.safelyParseLongAttr(item, "MAAT");
            // A template id of 0 or below stores null instead: MAAT 0 gives null, MAAT 17 gives
            // 17.
            customer.maaTemplateHeader_id = templateID > 0 ? templateID : null;
            customers.add(customer);
            // Ids are gathered in the same order as the parsed customers, duplicates included.
            customerIDs.add(customer.id);
        }
        // The batch create-or-update call on the customer DB manager from the shared
        // DatabaseHelper writes every parsed customer at once.
        DatabaseHelper.getInstance().getCustomerDBManager().createOrUpdateListOfRecordsInBatch(customers);
        return customerIDs;
    }

    public long getId() {
        return id;
    }

    public String getCustomerName() {
        return customerName;
    }

    /**
     * The only setter, so the name is the single field callers can change after loading.
     */
    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public long getCustomerNumber() {
        return customerNumber;
    }

    public String getRouteDays() {
        return routeDays;
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }

    public double getAgingCurrent() {
        return agingCurrent;
    }

    public double getAging30() {
        return aging30;
    }

    public double getAging60() {
        return aging60;
    }

    public double getAging90() {
        return aging90;
    }

    public double getAging120() {
        return aging120;
    }

    public double getAging120P() {
        return aging120P;
    }

    public double getOpenCredit() {
        return openCredit;
    }

    public String getLastPaymentAmount() {
        return lastPaymentAmount;
    }

    public long getLastPaymentDate() {
        return lastPaymentDate;
    }

    public String getLastPaymentNumber() {
        return lastPaymentNumber;
    }

    public long getContractQMGroupId() {
        return contractQMGroupId;
    }

    public String getSalesNotPO() {
        return salesNotPO;
    }

    public boolean isSalesNotePOMandatory() {
        return salesNotePOMandatory;
    }

    /**
     * May return null, so callers must check before unboxing to long.
     */
    public Long getMaaTemplateHeaderID() {
        return maaTemplateHeader_id;
    }
}
