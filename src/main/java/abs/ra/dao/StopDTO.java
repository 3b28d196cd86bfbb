/*
 * Holds a route stop as a local database row and builds it from a SOAP stop node, together with
 * the stop's invoices and soil ticket lines. getDTOFromSoap fills the fields from attributes and
 * inserts the stop so the database assigns its local id. Only after that does it hand the stop to
 * InvoiceDTO and SoilTicketLineDTO for each child node. Fields the parser does not set, such as
 * exported and the visit flags, keep their Java defaults until set later through the setters.
 */
package abs.ra.dao;

import abs.ra.db.DatabaseHelper;
import abs.ra.db.StopDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "StopDTO", daoClass = StopDBManager.class)
public class StopDTO {
    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField
    private long originalID;
    @DatabaseField(foreign = true, columnName = "route_id")
    private RouteDTO route;
    @DatabaseField
    private int stopnumber;
    @DatabaseField
    private long customerID;
    @DatabaseField
    private String customername;
    @DatabaseField
    private long customerNumber;
    @DatabaseField
    private int status;
    @DatabaseField
    private int accessMode;
    @DatabaseField
    private boolean exported;
    @DatabaseField
    private String contactPersonName;
    @DatabaseField
    private String contactPersonMobile;
    @DatabaseField
    private String contactPersonPhone;
    @ForeignCollectionField
    private ForeignCollection<SoilTicketLineDTO> soilTicketLineList;
    @DatabaseField
    private boolean returnItemsVisited;
    /**
     * Integer rather than int so the column can hold NULL. Apart from maaTemplateHeader_id, none
     * of the wrapper fields here are set by getDTOFromSoap.
     */
    @DatabaseField
    private Integer lossChargeTaxType;
    @DatabaseField
    private String chargeForLoss;
    @DatabaseField
    private boolean soilCountBtnVisited;
    @DatabaseField
    private boolean fullPaymentOnDelivery;
    @DatabaseField
    private Boolean confirmPODMsg;
    @DatabaseField
    private String routeStopCode;
    @DatabaseField
    private int damageChargeTaxType;
    @DatabaseField
    private Long nextCreditCardPayment;
    @DatabaseField
    private boolean blockUndeliverable;
    @DatabaseField
    private Long deliveryPointID;
    @DatabaseField
    private Long maaTemplateHeader_id;
    @DatabaseField
    private String divisionDesc;
    @DatabaseField
    private String customerAddress3;

    public StopDTO() {
    }

    /**
     * Builds a stop that carries only its local id, which is enough for ORMLite to write a foreign
     * column referring to it.
     */
    public StopDTO(long id) {
        this.id = id;
    }

    static void getDTOFromSoap(SoapObject soapStop, RouteDTO route) {
        StopDTO stop = new StopDTO();
        stop.originalID = Utils.safelyParseLongAttr(soapStop, "ID");
        stop.route = route;
        stop.stopnumber = Utils.safelyParseIntAttr(soapStop, "SN");
        stop.customerID = Utils.safelyParseLongAttr(soapStop, "CID");
        stop.customername = Utils.safelyParseStringAttr(soapStop, "CN");
        stop.customerNumber = Utils.safelyParseLongAttr(soapStop, "CNO");
        stop.status = Utils.safelyParseIntAttr(soapStop, "STATUS");
        stop.accessMode = Utils.safelyParseIntAttr(soapStop, "AM");
        stop.contactPersonName = Utils.safelyParseStringAttr(soapStop, "CPN");
        stop.contactPersonMobile = Utils.safelyParseStringAttr(soapStop, "CPM");
        stop.contactPersonPhone = Utils.safelyParseStringAttr(soapStop, "CPP");
        long templateID = Utils.safelyParseLongAttr(soapStop, "MAAT");
        // Values of 0 or below become null: MAAT 0 stores NULL and MAAT 42 stores 42.
        // getMaaTemplateHeaderID then returns null for stops without a template.
        stop.maaTemplateHeader_id = templateID > 0 ? templateID : null;
        // The stop is inserted with create, which writes the generated id back into stop. The
        // invoice and soil ticket line parsers below need that id to reference this stop, so the
        // insert must come first.
        DatabaseHelper.getInstance().getStopDbMgr().create(stop);
        for (SoapObject soapInvoice : Utils.getSoapList(soapStop, "invoiceList")) {
            InvoiceDTO.getDTOFromSoap(soapInvoice, stop);
        }
        for (SoapObject soapLine : Utils.getSoapList(soapStop, "soilTicketLineList")) {
            SoilTicketLineDTO.getDTOFromSoap(soapLine, stop);
        }
    }

    public long getId() {
        return id;
    }

    public long getOriginalID() {
        return originalID;
    }

    public int getStopnumber() {
        return stopnumber;
    }

    public void setStopnumber(int stopnumber) {
        this.stopnumber = stopnumber;
    }

    public long getCustomerID() {
        return customerID;
    }

    public String getCustomername() {
        return customername;
    }

    public long getCustomerNumber() {
        return customerNumber;
    }

    public int getAccessMode() {
        return accessMode;
    }

    public boolean isExported() {
        return exported;
    }

    public void setExported(boolean exported) {
        this.exported = exported;
    }

    public String getContactPersonName() {
        return contactPersonName;
    }

    public String getContactPersonMobile() {
        return contactPersonMobile;
    }

    public String getContactPersonPhone() {
        return contactPersonPhone;
    }

    public ForeignCollection<SoilTicketLineDTO> getSoilTicketLineList() {
        return soilTicketLineList;
    }

    public boolean isReturnItemsVisited() {
        return returnItemsVisited;
    }

    public void setReturnItemsVisited(boolean returnItemsVisited) {
        this.returnItemsVisited = returnItemsVisited;
    }

    public Long getMaaTemplateHeaderID() {
        return maaTemplateHeader_id;
    }

    @Override
    public String toString() {
        // Stop number, then one space, then the customer name: stop 3 of customer Y gives "3 Y". A
        // missing name prints as null.
        return stopnumber + " " + customername;
    }
}
