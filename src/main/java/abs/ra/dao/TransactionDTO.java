/*
 * Records a device-side event as a row that is later sent to the server. newTransaction fills in
 * the type, the route and optional stop, their server IDs, the current device and user, and a
 * local timestamp. Callers then put the event's own values into the numbered long, double and
 * string slots and save the row themselves, since nothing here writes it. The *Temp fields have no
 * DatabaseField annotation and are filled only through their setters.
 */
package abs.ra.dao;

import abs.ra.RouteAssistantApp;
import abs.ra.db.TransactionDBManager;
import abs.ra.util.ABSDateUtils;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One action recorded on the device, uploaded to the server. Related rows are kept as foreign
 * objects (left out of the JSON) and travel as the *Temp ids instead.
 */
@DatabaseTable(tableName = "TransactionDTO", daoClass = TransactionDBManager.class)
public class TransactionDTO {
    /**
     * Values for the type column. Only these six are named here, but setType accepts any int.
     */
    public static final int TYPE_ROUTE_START = 101;
    public static final int TYPE_ARRIVE_AT_STOP = 200;
    public static final int TYPE_CONTACT_MESSAGE_UPDATE = 215;
    public static final int TYPE_ORDER_LATER = 360;
    public static final int TYPE_ORDER_NOW = 361;
    public static final int TYPE_LOSS_BILLING = 805;

    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField
    private int type;
    @DatabaseField
    private int status;
    @DatabaseField
    private boolean exported;
    /**
     * Set from ABSDateUtils.getLocalDateTimeLong() in newTransaction; setCreationTimestamp can
     * replace it.
     */
    @DatabaseField
    private long creationTimestamp;
    /**
     * Server route ID copied from RouteDTO.getOriginalRouteID, unlike routeDto, which links to the
     * local row.
     */
    @DatabaseField
    private long routeID;
    /**
     * Server stop ID. It and customerID stay 0 when a transaction is made without a stop.
     */
    @DatabaseField
    private long stopID;
    @DatabaseField
    private long customerID;
    @DatabaseField
    private long systemUserID;
    /**
     * The transient modifier leaves these links out of Java serialization. For route and stop, the
     * server IDs are also held in routeID and stopID.
     */
    @DatabaseField(foreign = true, columnName = "mobileDeviceData_id")
    private transient MobileDeviceDataDTO mobileDeviceData;
    @DatabaseField(foreign = true, columnName = "routeDto_id")
    private transient RouteDTO routeDto;
    @DatabaseField(foreign = true, columnName = "stopDto_id")
    private transient StopDTO stopDto;
    @DatabaseField(foreign = true, columnName = "invoiceLineDto_id")
    private transient InvoiceLineDTO invoiceLineDTO;
    @DatabaseField(foreign = true, columnName = "reasonCodeDto_id")
    private transient ReasonCodeDTO reasonCodeDTO;
    /**
     * Generic slots whose meaning depends on type. The setters take a primitive long, so a slot
     * set through them is never null. A getter returns null only for a slot never set, and callers
     * must check for that before unboxing.
     */
    @DatabaseField
    private Long long1;
    @DatabaseField
    private Long long2;
    @DatabaseField
    private Long long3;
    @DatabaseField
    private Long long4;
    @DatabaseField
    private Long long5;
    @DatabaseField
    private Long long6;
    @DatabaseField
    private Long long7;
    @DatabaseField
    private Long long8;
    @DatabaseField
    private Long long9;
    @DatabaseField
    private Long long10;
    /**
     * Numeric slots that follow the same rules as the long slots: setDouble1 boxes a primitive,
     * and an unset slot reads as null.
     */
    @DatabaseField
    private Double double1;
    @DatabaseField
    private Double double2;
    @DatabaseField
    private Double double3;
    @DatabaseField
    private Double double4;
    @DatabaseField
    private Double double5;
    @DatabaseField
    private Double double6;
    @DatabaseField
    private Double double7;
    @DatabaseField
    private Double double8;
    @DatabaseField
    private Double double9;
    @DatabaseField
    private Double double10;
    @DatabaseField
    private String string1;
    @DatabaseField
    private String string2;
    @DatabaseField
    private String string3;
    /**
     * Nullable date slot with a getter only, so it holds a value only when ORMLite loads a stored
     * row that has one.
     */
    @DatabaseField
    private Long longDate1;
    /**
     * Raw image bytes stored as a BLOB through DataType.BYTE_ARRAY; the transient modifier keeps
     * them out of Java serialization.
     */
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    private transient byte[] imageSignature;
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    private transient byte[] image1;
    @DatabaseField
    private Long long11;
    @DatabaseField
    private Long long12;
    @DatabaseField
    private Long long13;
    @DatabaseField
    private Long long14;
    @DatabaseField
    private Long long15;
    @DatabaseField
    private Long long16;
    @DatabaseField
    private Double double11;
    @DatabaseField
    private Double double12;
    @DatabaseField
    private Double double13;
    @DatabaseField
    private Double double14;
    @DatabaseField
    private Double double15;
    @DatabaseField
    private Double double16;
    @DatabaseField
    private Double double17;
    @DatabaseField
    private Double double18;
    @DatabaseField
    private Double double19;
    @DatabaseField
    private Double double20;
    /**
     * Plain id columns rather than foreign objects, so loading a row does no extra lookup for
     * them.
     */
    @DatabaseField
    private Long consumpPointProdDto_id;
    @DatabaseField
    private Long customerProduct_id;

    /**
     * These fields have no ORMLite annotation, so they are never stored and are empty again when a
     * transaction is read back from the database. They hold only what their setters put in.
     */
    private long mobileUserDtoIDTemp;
    private long routeDtoIDTemp;
    private long stopDtoIDTemp;
    private long invoiceDtoIDTemp;
    private long invoiceLineDtoIDTemp;
    private long reasonCodeIDTemp;
    private String imageSignatureTemp;
    private String image1Temp;

    public TransactionDTO() {
    }

    /**
     * A new transaction of the current device and user on a route and, when given, at a stop.
     */
    public static TransactionDTO newTransaction(int type, RouteDTO route, StopDTO stop) {
        TransactionDTO transaction = new TransactionDTO();
        transaction.type = type;
        transaction.routeDto = route;
        // route must not be null: its original route ID is read without a check, so a null route
        // throws NullPointerException.
        transaction.routeID = route.getOriginalRouteID();
        // stop is optional. Without one, stopDto stays null and stopID and customerID stay 0.
        if (stop != null) {
            transaction.stopDto = stop;
            transaction.stopID = stop.getOriginalID();
            transaction.customerID = stop.getCustomerID();
        }
        // A device reference holding only the current device ID, which is enough for ORMLite to
        // fill mobileDeviceData_id.
        transaction.mobileDeviceData = new MobileDeviceDataDTO(RouteAssistantApp.getCurrentMobileDeviceID());
        transaction.systemUserID = RouteAssistantApp.getCurrentSystemUserID();
        // The returned object is not saved; its id stays 0 until a DAO create assigns one.
        transaction.creationTimestamp = ABSDateUtils.getLocalDateTimeLong();
        return transaction;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isExported() {
        return exported;
    }

    public void setExported(boolean exported) {
        this.exported = exported;
    }

    public void setCreationTimestamp(long creationTimestamp) {
        this.creationTimestamp = creationTimestamp;
    }

    public long getRouteID() {
        return routeID;
    }

    public void setRouteID(long routeID) {
        this.routeID = routeID;
    }

    public void setStopID(long stopID) {
        this.stopID = stopID;
    }

    public void setCustomerID(long customerID) {
        this.customerID = customerID;
    }

    public void setSystemUserID(long systemUserID) {
        this.systemUserID = systemUserID;
    }

    public MobileDeviceDataDTO getMobileDeviceData() {
        return mobileDeviceData;
    }

    public void setMobileDeviceData(MobileDeviceDataDTO mobileDeviceData) {
        this.mobileDeviceData = mobileDeviceData;
    }

    public RouteDTO getRouteDto() {
        return routeDto;
    }

    public void setRouteDto(RouteDTO routeDto) {
        this.routeDto = routeDto;
    }

    public StopDTO getStopDto() {
        return stopDto;
    }

    public void setStopDto(StopDTO stopDto) {
        this.stopDto = stopDto;
    }

    public InvoiceLineDTO getInvoiceLineDTO() {
        return invoiceLineDTO;
    }

    public ReasonCodeDTO getReasonCodeDTO() {
        return reasonCodeDTO;
    }

    public Long getLong1() {
        return long1;
    }

    public void setLong1(long long1) {
        this.long1 = long1;
    }

    public Long getLong2() {
        return long2;
    }

    public void setLong2(long long2) {
        this.long2 = long2;
    }

    public Long getLong3() {
        return long3;
    }

    public void setLong3(long long3) {
        this.long3 = long3;
    }

    public Long getLong4() {
        return long4;
    }

    public void setLong4(long long4) {
        this.long4 = long4;
    }

    public Long getLong5() {
        return long5;
    }

    public void setLong5(long long5) {
        this.long5 = long5;
    }

    public Long getLong6() {
        return long6;
    }

    public void setLong6(long long6) {
        this.long6 = long6;
    }

    public void setLong12(long long12) {
        this.long12 = long12;
    }

    public Double getDouble1() {
        return double1;
    }

    public void setDouble1(double double1) {
        this.double1 = double1;
    }

    public String getString1() {
        return string1;
    }

    public void setString1(String string1) {
        this.string1 = string1;
    }

    public String getString2() {
        return string2;
    }

    public void setString2(String string2) {
        this.string2 = string2;
    }

    public Long getLongDate1() {
        return longDate1;
    }

    public byte[] getImageSignature() {
        return imageSignature;
    }

    public byte[] getImage1() {
        return image1;
    }

    public void setMobileUserDtoIDTemp(long mobileUserDtoIDTemp) {
        this.mobileUserDtoIDTemp = mobileUserDtoIDTemp;
    }

    public void setRouteDtoIDTemp(long routeDtoIDTemp) {
        this.routeDtoIDTemp = routeDtoIDTemp;
    }

    public void setStopDtoIDTemp(long stopDtoIDTemp) {
        this.stopDtoIDTemp = stopDtoIDTemp;
    }

    public void setInvoiceDtoIDTemp(long invoiceDtoIDTemp) {
        this.invoiceDtoIDTemp = invoiceDtoIDTemp;
    }

    public void setInvoiceLineDtoIDTemp(long invoiceLineDtoIDTemp) {
        this.invoiceLineDtoIDTemp = invoiceLineDtoIDTemp;
    }

    public void setReasonCodeIDTemp(long reasonCodeIDTemp) {
        this.reasonCodeIDTemp = reasonCodeIDTemp;
    }

    public void setImageSignatureTemp(String imageSignatureTemp) {
        this.imageSignatureTemp = imageSignatureTemp;
    }

    public void setImage1Temp(String image1Temp) {
        this.image1Temp = image1Temp;
    }
}
