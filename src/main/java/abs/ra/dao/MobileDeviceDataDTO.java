/*
 * Maps the device, user and plant record in a server SOAP response into an ORMLite entity and, in
 * the same pass, rewrites much of the local database from the other lists in that response.
 * getDTOFromSoap drives the work: it checks the error code and server version, saves the device
 * row, rewrites the configuration rows, and only on the OK code goes on to clear, inactivate or
 * merge each reference table and reload it from its matching SOAP list. Routes pass through
 * invoice and garment integrity checks before they are saved. Those checks read settings that
 * readConfigurationForIntegrityCheck puts in static fields and collect failed route identifiers in
 * two static strings, so two downloads running at once would share and reset the same state.
 */
package abs.ra.dao;

import abs.ra.RaLog;
import abs.ra.RouteAssistantApp;
import abs.ra.db.DatabaseHelper;
import abs.ra.db.MobileDeviceDataDBManager;
import abs.ra.db.StopActionOrderDTO;
import abs.ra.db.TruckDTO;
import abs.ra.db.TruckStockDTO;
import abs.ra.util.ABSDateUtils;
import abs.ra.util.Utils;
import abs.ra.webservices.IntegrityType;
import abs.ra.webservices.soap.ErrorCodesEnum;

import android.app.Activity;
import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.ksoap2.serialization.SoapObject;

/**
 * One row per device, written through MobileDeviceDataDBManager. The SerializedName keys are the
 * short attribute names the server uses. The foreign collections are transient, so Java
 * serialization and Gson both leave them out and only the scalar fields and integrityList travel
 * in serialized form.
 */
@DatabaseTable(tableName = "MobileDeviceDataDTO", daoClass = MobileDeviceDataDBManager.class)
public class MobileDeviceDataDTO implements Serializable {
    /**
     * Fully qualified class name, used as the tag for every start and end log line in the
     * download.
     */
    public static final String TAG = MobileDeviceDataDTO.class.getName();

    /**
     * Public column-name constants, so code outside this class can refer to the same strings the
     * DatabaseField annotations below declare.
     */
    public final static String COLUMN_NAME_MOBILEDEVICE_CODE = "mobileDeviceCode";
    public final static String COLUMN_NAME_PLANT_CODE = "plantCode";
    public final static String COLUMN_NAME_ID = "id";
    public final static String COLUMN_NAME_MANUFACTURER = "manufacturer";
    public final static String COLUMN_NAME_PHONE_MODEL = "phoneModel";
    public final static String COLUMN_NAME_SDK = "sdk";
    public final static String COLUMN_NAME_ANDROID_VERSION = "androidVersion";
    public final static String COLUMN_NAME_USER_NAME = "userName";

    /**
     * To hold integrity check fail messages for invoice data. Only indentifiers of routes are added here.
     */
    private static String invoiceIntegrityCheckFailedRoutes = "";

    /**
     * To hold integrity check fail message for garment data. Only identifiers of routes are added.
     */
    private static String garmentIntegrityCheckFailedRoutes = "";


    /**
     * getDTOFromSoap replaces this with a new empty list each time it meets a routeList. This
     * class only resets and exposes it, and it stays null until the first routeList is processed.
     */
    private static List<RouteDownloadedDTO> latestRoutesDownloaded;

    /**
     * Holds the configuration value for RADATAINTEGRITYCHECKS.
     */
    private static int ssRADATAINTEGRITYCHECKS;

    /**
     * Holds the configuration value for PDAGARMENTORDER.
     */
    private static boolean garmentOrdering;

    /**
     * Not read from the response. It is copied from the app's current login, and having no
     * SerializedName, Gson writes it under its field name.
     */
    @DatabaseField(canBeNull = false, dataType = DataType.STRING, width = 30)
    private String password;
    /**
     * Filled from the user currently logged into the app, not from the UN attribute, whenever a
     * download succeeds.
     */
    @DatabaseField(canBeNull = false, columnName = COLUMN_NAME_USER_NAME, dataType = DataType.STRING, width = 30)
    @SerializedName("UN")
    private String userName;

    /**
     * Taken from the device preferences, not from the response. It must be non-null because the
     * column is declared canBeNull = false.
     */
    @DatabaseField(canBeNull = false, columnName = COLUMN_NAME_MOBILEDEVICE_CODE, dataType = DataType.STRING, width = 30)
    @SerializedName("MDC")
    private String mobileDeviceCode;

    /**
     * Also taken from the device preferences. The column is six characters wide, narrower than the
     * other text columns.
     */
    @DatabaseField(canBeNull = false, columnName = COLUMN_NAME_PLANT_CODE, dataType = DataType.STRING, width = 6)
    @SerializedName("PC")
    private String plantCode;

    /**
     * Read from the PN attribute. This and the other plant fields are the server's values and are
     * overwritten on every accepted download.
     */
    @DatabaseField(canBeNull = false, dataType = DataType.STRING, width = 30)
    @SerializedName("PN")
    private String plantName;

    /**
     * Read from the PA attribute of the response.
     */
    @DatabaseField(canBeNull = false, dataType = DataType.STRING, width = 30)
    @SerializedName("PA")
    private String plantAddress;

    /**
     * Read from the PCI attribute of the response.
     */
    @DatabaseField(canBeNull = false, dataType = DataType.STRING, width = 30)
    @SerializedName("PCI")
    private String plantCity;

    /**
     * Read from the PS attribute of the response.
     */
    @DatabaseField(canBeNull = false, dataType = DataType.STRING, width = 30)
    @SerializedName("PS")
    private String plantState;

    /**
     * Holds the version of the running application as reported through RouteAssistantApp, not a
     * value sent by the server.
     */
    @DatabaseField(canBeNull = false, dataType = DataType.STRING, width = 30)
    @SerializedName("APPV")
    private String appVersion;

    /**
     * Server version string from ABSV. The same attribute decides whether the download is accepted
     * at all and which timestamp format lastTimestamp gets.
     */
    @DatabaseField(canBeNull = false, dataType = DataType.STRING, width = 30)
    @SerializedName("ABSV")
    private String abssoluteVersion;

    /**
     * Always set to the same fixed application name by getDTOFromSoap.
     */
    @DatabaseField(canBeNull = false, dataType = DataType.STRING, width = 30)
    @SerializedName("APPN")
    private String appName;

    /**
     * From SUID. The same value is also pushed into RouteAssistantApp as the current system user.
     */
    @DatabaseField(canBeNull = false, dataType = DataType.LONG)
    @SerializedName("SUID")
    private long systemUserID;

    /**
     * Primary key. It is -1 on a new instance, then becomes the id of the stored device row or, on
     * a first download, the server's MBID, so there is one device row that later downloads update.
     */
    @DatabaseField(canBeNull = false, columnName = COLUMN_NAME_ID, dataType = DataType.LONG, id = true)
    @SerializedName("MBID")
    private long id;

    /**
     * Declared nullable but primitive, so it holds 0 until set. Its unit depends on the server
     * version check in getDTOFromSoap.
     */
    @DatabaseField(canBeNull = true, dataType = DataType.LONG)
    @SerializedName("LT")
    private long lastTimestamp;

    /**
     * Loaded by ORMLite from child rows. Being transient, it is never part of serialized copies.
     */
    @ForeignCollectionField()
    private transient ForeignCollection<ReasonCodeDTO> adjustmentReasonList;

    /**
     * Not a database column, so it exists only in memory and in serialized form and is not
     * restored when the row is read back.
     */
    @SerializedName("ITL")
    private List<IntegrityDTO> integrityList;

    /**
     * getDTOFromSoap swaps in an empty collection before saving routes, so this instance holds
     * only routes from the current response.
     */
    @ForeignCollectionField()
    private transient ForeignCollection<RouteDTO> routes;

    /**
     * Emptied in the same way before the configuration rows of a response are saved.
     */
    @ForeignCollectionField()
    private transient ForeignCollection<ConfigurationDTO> configList;

    /**
     * This and the next three device fields are nullable and have no SerializedName.
     * getDTOFromSoap never sets them, so they keep whatever other code assigns.
     */
    @DatabaseField(columnName = COLUMN_NAME_MANUFACTURER, dataType = DataType.STRING)
    private String manufacturer;

    @DatabaseField(columnName = COLUMN_NAME_PHONE_MODEL, dataType = DataType.STRING)
    private String phoneModel;

    @DatabaseField(columnName = COLUMN_NAME_ANDROID_VERSION, dataType = DataType.STRING)
    private String androidVersion;

    @DatabaseField(columnName = COLUMN_NAME_SDK, dataType = DataType.INTEGER)
    private int sdk;

    /**
     * Starts as the server's EC code. getDTOFromSoap can overwrite it with the
     * incorrect-server-version or no-data-found code, and callers should read it to learn the
     * outcome.
     */
    @DatabaseField(canBeNull = true, dataType = DataType.STRING, width = 10)
    @SerializedName("EC")
    private String errorCode;

    /**
     * Sets only the key. Every other field keeps its Java default until a setter runs.
     */
    public MobileDeviceDataDTO(long pId) {
        this.id = pId;
    }


    /**
     * ORMLite needs a no-argument constructor to build rows. -1 marks an id not yet taken from the
     * database or the server.
     */
    public MobileDeviceDataDTO() {
        this(-1);
    }


    public String getUserName() {
        return userName;
    }

    public void setUserName(String pUserName) {
        this.userName = pUserName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String pPassword) {
        this.password = pPassword;
    }

    public void setAppVersion(String pAppVersion) {
        this.appVersion = pAppVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public long getId() {
        return id;
    }

    public void setId(long pId) {
        this.id = pId;
    }

    public long getSystemUserID() {
        return systemUserID;
    }

    public void setSystemUserID(long pSystemUserID) {
        this.systemUserID = pSystemUserID;
    }

    public String getAbssoluteVersion() {
        return abssoluteVersion;
    }

    public void setAbssoluteVersion(String pAbssoluteVersion) {
        this.abssoluteVersion = pAbssoluteVersion;
    }

    public List<IntegrityDTO> getIntegrityList() {
        return integrityList;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setIntegrityList(List<IntegrityDTO> pIntegrityList) {
        this.integrityList = pIntegrityList;
    }

    public void setManufacturer(String pManufacturer) {
        this.manufacturer = pManufacturer;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String pPhoneModel) {
        this.phoneModel = pPhoneModel;
    }

    public int getSdk() {
        return sdk;
    }

    public void setSdk(int pSdk) {
        this.sdk = pSdk;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String pAndroidVersion) {
        this.androidVersion = pAndroidVersion;
    }

    public String getPlantName() {
        return plantName;
    }

    public void setPlantName(String plantName) {
        this.plantName = plantName;
    }

    public String getPlantAddress() {
        return plantAddress;
    }

    public void setPlantAddress(String plantAddress) {
        this.plantAddress = plantAddress;
    }

    public String getPlantCity() {
        return plantCity;
    }

    public void setPlantCity(String plantCity) {
        this.plantCity = plantCity;
    }

    public String getPlantState() {
        return plantState;
    }

    public void setPlantState(String plantState) {
        this.plantState = plantState;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Null on an instance built with new until a collection is assigned by ORMLite or by the DB
     * manager.
     */
    public ForeignCollection<RouteDTO> getRoutes() {
        return routes;
    }

    public void setRoutes(ForeignCollection<RouteDTO> pRoutes) {
        this.routes = pRoutes;
    }

    public ForeignCollection<ConfigurationDTO> getConfigList() {
        return configList;
    }

    public void setConfigList(ForeignCollection<ConfigurationDTO> pConfigList) {
        this.configList = pConfigList;
    }

    public ForeignCollection<ReasonCodeDTO> getAdjustmentReasonList() {
        return adjustmentReasonList;
    }

    public void setAdjustmentReasonList(ForeignCollection<ReasonCodeDTO> pAdjustmentReasonList) {
        this.adjustmentReasonList = pAdjustmentReasonList;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String pErrorCode) {
        this.errorCode = pErrorCode;
    }

    public long getLastTimestamp() {
        return lastTimestamp;
    }

    public void setLastTimestamp(long pLastTimestamp) {
        this.lastTimestamp = pLastTimestamp;
    }

    public String getMobileDeviceCode() {
        return mobileDeviceCode;
    }

    public void setMobileDeviceCode(String pMobileDeviceCode) {
        this.mobileDeviceCode = pMobileDeviceCode;
    }

    public String getPlantCode() {
        return plantCode;
    }

    public void setPlantCode(String pPlantCode) {
        this.plantCode = pPlantCode;
    }

    /**
     * Process a soap object and transforms into a DTO object
     *
     * @param response   SoapObject
     * @param objectName String
     * @return found DTO or null
     */
    public static MobileDeviceDataDTO getDTOFromSoap(SoapObject response, String objectName, Context pContext) throws Exception {
        // Stays null, and null is returned, when the response has no property named objectName. In
        // that case nothing in the database changes.
        MobileDeviceDataDTO mobileDeviceData = null;
        if (response.hasProperty(objectName)) {
            // The property is cast straight to SoapObject. Any other type throws
            // ClassCastException, which leaves the method through its throws clause.
            SoapObject aMbsoapObj = (SoapObject) response.getProperty(objectName);
            mobileDeviceData = new MobileDeviceDataDTO();

            String lEC = Utils.safelyParseStringAttr(aMbsoapObj, "EC");
            mobileDeviceData.setErrorCode(lEC);
            // Read once, before any table is touched. Several blocks below inactivate rows only
            // when this list is non-empty and pass it to the DB managers, so with no settled
            // routes those tables keep their old rows and merge the new ones in.
            List<Long> allSettledRoutes = DatabaseHelper.getInstance().getTransactionDBManager().getAllSettledRoutesIDList();

            // Only the OK and no-data-found codes are processed. For any other code the DTO is
            // returned carrying the server's code and the database is left as it was.
            if ((lEC.equals(ErrorCodesEnum.CODE_ROUTE_STATUS_NODATAFOUND.getErrorCode()) || lEC
                    .equals(ErrorCodesEnum.CODE_OK.getErrorCode()))) {
                // An incompatible server version replaces the error code and returns before any
                // database write, so stored data from an older sync stays in place.
                if (!(RouteAssistantApp.isABSSoluteVersionCompatible(Utils.safelyParseStringAttr(aMbsoapObj, "ABSV")))) {
                    mobileDeviceData.setErrorCode(ErrorCodesEnum.CODE_INCORRECT_SERVER_VERSION.getErrorCode());
                    return mobileDeviceData;
                }
                //Retrieve MobileDevice current info.
                MobileDeviceDataDTO currentMobileDeviceInfo = DatabaseHelper.getInstance().getMobileDeviceDataDbManager()
                                                                            .getMobileDeviceData();
                // Reusing the stored id makes createOrUpdate below overwrite the existing row.
                // Only on a first download is MBID used, and only then is the app-wide mobile
                // device ID set.
                if (currentMobileDeviceInfo != null) {
                    mobileDeviceData.setId(currentMobileDeviceInfo.getId());
                } else {
                    long mobileDeviceID = Utils.safelyParseLongAttr(aMbsoapObj, "MBID");
                    mobileDeviceData.setId(mobileDeviceID);

                    //Set current MobileDeviceID
                    RouteAssistantApp.setCurrentMobileDeviceID(mobileDeviceID);
                }

                //Set current SystemUserID
                RouteAssistantApp.setCurrentSystemUserID(Utils.safelyParseLongAttr(aMbsoapObj, "SUID"));

                //Update currently logged User Name
                mobileDeviceData.setUserName(RouteAssistantApp.getCurrentUserName());

                //Update currently logged User Password
                mobileDeviceData.setPassword(RouteAssistantApp.getCurrentPassword());

                // Device and plant codes come from local preferences, so they do not change when
                // the server sends different values.
                mobileDeviceData.setMobileDeviceCode(RouteAssistantApp.getDevicePreferences().getPdaCode());
                mobileDeviceData.setPlantCode(RouteAssistantApp.getDevicePreferences().getPlantCode());

                // Needs a Context, which is the reason pContext is passed in.
                mobileDeviceData.setAppVersion(RouteAssistantApp.retrieveApplicationVersion(pContext));

                mobileDeviceData.setAppName("RouteAssistantAndroid");
                // The same SUID is read again, once for the app-wide value and once for this row.
                mobileDeviceData.setSystemUserID(Utils.safelyParseLongAttr(aMbsoapObj, "SUID"));
                mobileDeviceData.setPlantName(Utils.safelyParseStringAttr(aMbsoapObj, "PN"));
                mobileDeviceData.setPlantAddress(Utils.safelyParseStringAttr(aMbsoapObj, "PA"));
                mobileDeviceData.setPlantCity(Utils.safelyParseStringAttr(aMbsoapObj, "PCI"));
                mobileDeviceData.setPlantState(Utils.safelyParseStringAttr(aMbsoapObj, "PS"));
                // Must be set before the timestamp step below, which reads it back through
                // getAbssoluteServerVersionNoReleaseOrPatch.
                mobileDeviceData.setAbssoluteVersion(Utils.safelyParseStringAttr(aMbsoapObj, "ABSV"));
                //Retrieve Integrity Data.
                IntegrityDTO.getDTOFromSoap(aMbsoapObj, mobileDeviceData);

                //Update last response timestamp; the format depends on the server version.
                int intABSVersion = Utils.getAbssoluteServerVersionNoReleaseOrPatch(mobileDeviceData.getAbssoluteVersion());
                // The parsed server version picks the timestamp source. For example, a result of
                // 90404 or more stores ABSDateUtils.getLocalDateTimeUTC(), while 90403 stores
                // Utils.getTsLongOldTimeFormat().
                if (intABSVersion >= 90404) {
                    mobileDeviceData.setLastTimestamp(ABSDateUtils.getLocalDateTimeUTC());
                } else {
                    mobileDeviceData.setLastTimestamp(Utils.getTsLongOldTimeFormat());
                }

                //Update config list.
                DatabaseHelper.getInstance().getConfigurationDbManager().deleteAllRecords();

                // The config table has just been emptied, so a response without configList leaves
                // it empty. The device row is saved first so the configuration rows can refer to
                // it as their parent.
                DatabaseHelper.getInstance().getMobileDeviceDataDbManager().createOrUpdate(mobileDeviceData);
                // This block runs for both the OK and the no-data-found codes, so the
                // configuration is refreshed even when there are no routes.
                if (aMbsoapObj.hasProperty("configList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving config list");
                    SoapObject confListSoapObj = (SoapObject) aMbsoapObj.getProperty("configList");
                    // Empties the in-memory configList of this DTO so it does not mix in stale
                    // children.
                    DatabaseHelper.getInstance().getMobileDeviceDataDbManager().assignEmptyForeignCollection(mobileDeviceData, "configList");
                    int confListSize = confListSoapObj.getPropertyCount();
                    List<ConfigurationDTO> confDTOs = null;
                    // Entries that are not SoapObject instances are skipped without error.
                    for (int i = 0; i < confListSize; i++) {
                        Object configObj = confListSoapObj.getProperty(i);
                        if (configObj instanceof SoapObject) {
                            ConfigurationDTO dto = ConfigurationDTO.getDTOFromSoap((SoapObject) configObj);
                            dto.setMobileDeviceData(mobileDeviceData);
                            // The list is created on the first usable entry. It stays null when no
                            // entry is a SoapObject, and then nothing is written.
                            if (confDTOs == null) {
                                confDTOs = new ArrayList<>();
                                confDTOs.add(dto);
                            } else {
                                confDTOs.add(dto);
                            }
                        }
                    }
                    // All configuration rows are written in one batch, not one call per row.
                    if (confDTOs != null && !confDTOs.isEmpty()) {
                        DatabaseHelper.getInstance().getConfigurationDbManager().createOrUpdateListOfRecordsInBatch(confDTOs);
                    }
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving config list");
                }
                // A no-data-found response ends here with the device row and configuration saved.
                // Every later list is left as it was.
                if (!lEC.equals(ErrorCodesEnum.CODE_OK.getErrorCode())) {
                    return mobileDeviceData;

                }

                //Container types list updates
                DatabaseHelper.getInstance().getContainerTypeDBManager().deleteAllRecords();
                // The container type table was cleared just above, so a response without this list
                // leaves no container types at all.
                if (aMbsoapObj.hasProperty("ContainerTypesList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving container types list");
                    List<ContainerTypeDTO> containerTypeDTOList = ContainerTypeDTO.getDTOFromSoap(aMbsoapObj, mobileDeviceData);
                    if (containerTypeDTOList != null && !containerTypeDTOList.isEmpty()) {
                        DatabaseHelper.getInstance().getContainerTypeDBManager().createOrUpdateListOfRecordsInBatch
                                (containerTypeDTOList);
                    }
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving container types list");
                }

                //Containers list updates
                if (aMbsoapObj.hasProperty("ContainerList")) {
                    // Containers are not cleared first. Rows in the response are created or
                    // updated and older rows stay.
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving container list");
                    List<ContainerDTO> containerDTOList = ContainerDTO.getDTOFromSoap(aMbsoapObj);
                    if (containerDTOList != null && !containerDTOList.isEmpty()) {
                        DatabaseHelper.getInstance().getContainerDBManager().createOrUpdateListOfRecordsInBatch(containerDTOList);
                    }
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving container list");
                }

                //Contact resolution list updates.
                DatabaseHelper.getInstance().getContactResolutionDBManager().inactivateAllRecords();
                // Contact resolutions were inactivated rather than deleted, so rows the response
                // omits remain stored but inactive.
                if (aMbsoapObj.hasProperty("ContactResList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving contact resolution list");
                    List<ContactResolutionDTO> contactResolutionDTOList = ContactResolutionDTO.getDTOFromSoap(aMbsoapObj,
                                                                                                              mobileDeviceData);
                    if (contactResolutionDTOList != null && !contactResolutionDTOList.isEmpty()) {
                        DatabaseHelper.getInstance().getContactResolutionDBManager().createOrUpdateListOfRecordsInBatch
                                (contactResolutionDTOList);
                    }
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving contact resolution list list");
                }
                //Contact categories list updates.
                DatabaseHelper.getInstance().getContactCategoryDBManager().inactivateAllRecords();
                // Contact categories follow the same pattern: all are inactivated, then the listed
                // ones are written in a batch.
                if (aMbsoapObj.hasProperty("ContactCategoriesList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving contact categories list");
                    List<ContactCategoryDTO> contactCategoryDTOList = ContactCategoryDTO.getDTOFromSoap(aMbsoapObj, mobileDeviceData);
                    if (contactCategoryDTOList != null && !contactCategoryDTOList.isEmpty()) {
                        DatabaseHelper.getInstance().getContactCategoryDBManager().createOrUpdateListOfRecordsInBatch
                                (contactCategoryDTOList);
                    }
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving contact categories list");
                }
                //Contact causes list updates.
                DatabaseHelper.getInstance().getContactCauseDBManager().inactivateAllRecords();
                // Contact causes use the same inactivate-then-batch-write pattern.
                if (aMbsoapObj.hasProperty("ContactCausesList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving contact causes list");
                    List<ContactCauseDTO> contactCauseDTOList = ContactCauseDTO.getDTOFromSoap(aMbsoapObj, mobileDeviceData);
                    if (contactCauseDTOList != null && !contactCauseDTOList.isEmpty()) {
                        DatabaseHelper.getInstance().getContactCauseDBManager().createOrUpdateListOfRecordsInBatch
                                (contactCauseDTOList);
                    }
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving contact causes list");
                }
                //Contact phrases list updates.
                DatabaseHelper.getInstance().getContactPhraseDBManager().inactivateAllRecords();
                // Contact phrases use the same inactivate-then-batch-write pattern.
                if (aMbsoapObj.hasProperty("ContactPhrasesList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving contact phrases list");
                    List<ContactPhraseDTO> contactPhraseDTOList = ContactPhraseDTO.getDTOFromSoap(aMbsoapObj, mobileDeviceData);
                    if (contactPhraseDTOList != null && !contactPhraseDTOList.isEmpty()) {
                        DatabaseHelper.getInstance().getContactPhraseDBManager().createOrUpdateListOfRecordsInBatch
                                (contactPhraseDTOList);
                    }
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving contact phrases list");
                }
                //Contact person function list updates.
                if (!allSettledRoutes.isEmpty()) {
                    // Unlike the contact lists above, person functions are inactivated only when
                    // at least one route has settled. Otherwise the new rows are merged over the
                    // old ones.
                    DatabaseHelper.getInstance().getContactPersonFunctionDBMgr().inactivateAllRecords();
                }
                if (aMbsoapObj.hasProperty("contactPersonFunctionList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving contact person function list");
                    List<ContactPersonFunctionDTO> contactPersonFunctionDTOList = ContactPersonFunctionDTO.getDTOFromSoap(aMbsoapObj,
                                                                                                                          mobileDeviceData);
                    if (contactPersonFunctionDTOList != null && !contactPersonFunctionDTOList.isEmpty()) {
                        DatabaseHelper.getInstance().getContactPersonFunctionDBMgr().createOrUpdateListOfRecordsInBatch
                                (contactPersonFunctionDTOList);
                    }
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving contact person function list");
                }
                //Product List updates
                if (aMbsoapObj.hasProperty("productList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving product list");
                    // The return value is not used here, so any saving of products is done inside
                    // ProductDTO.getDTOFromSoap. The same holds for the other calls below whose
                    // result is ignored.
                    ProductDTO.getDTOFromSoap(aMbsoapObj, mobileDeviceData);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving product list");
                }

                //Finishing Method List Updates
                if (aMbsoapObj.hasProperty("finishingMethodList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving finishing method list");
                    FinishingMethodDTO.getDTOFromSoap(aMbsoapObj, mobileDeviceData);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving finishing method list");
                }

                //Size Definition List Updates
                if (aMbsoapObj.hasProperty("sizeDefitionList")) {
                    // The property name checked is "sizeDefitionList" exactly as spelled, so the
                    // server must send that key.
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving side definition list");
                    SizeDTO.getDTOFromSoap(aMbsoapObj, mobileDeviceData);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving side definition list");
                }

                //Mobile Application Access Template
                if (aMbsoapObj.hasProperty("maaTHeaderList")) {
                    // Access template headers are loaded before their details in the next block.
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving Mobile Application Access Template Headers List");
                    MAATHeaderDTO.getDTOFromSoap(aMbsoapObj, mobileDeviceData);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving Mobile Application Access Template Headers List");
                }

                //Mobile Application Access Template Details
                if (aMbsoapObj.hasProperty("maaTDetailList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving Mobile Application Access Template Details List");
                    MAATDetailDTO.getDTOFromSoap(aMbsoapObj, mobileDeviceData);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving Mobile Application Access Template Details List");
                }

                //Routes updates
                if (aMbsoapObj.hasProperty("routeList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving route list");
                    // The integrity settings are read at this point, after the configuration rows
                    // of this same response have been saved, so the checks use the newly
                    // downloaded values.
                    SoapObject routesSoapObj = (SoapObject) aMbsoapObj.getProperty("routeList");
                    //Read the data from configuration table.
                    readConfigurationForIntegrityCheck();
                    // Both failure strings are reset so the report below lists only routes from
                    // this response.
                    invoiceIntegrityCheckFailedRoutes = "";
                    garmentIntegrityCheckFailedRoutes = "";
                    // A new empty list is installed for each route download, so
                    // getLatestRoutesDownloaded never returns routes from an earlier response.
                    setLatestRoutesDownloaded(new ArrayList<RouteDownloadedDTO>());

                    // Clears the in-memory routes collection of this DTO before the new routes are
                    // attached.
                    DatabaseHelper.getInstance().getMobileDeviceDataDbManager().assignEmptyForeignCollection(mobileDeviceData, "routes");

                    int routesSize = routesSoapObj.getPropertyCount();
                    // Counts routes rejected by the integrity checks. It is compared with
                    // routesSize once the loop ends.
                    int recordsSkippedDueToIntegrityCheck = 0;
                    for (int i = 0; i < routesSize; i++) {
                        Object routeObj = routesSoapObj.getProperty(i);
                        if (routeObj instanceof SoapObject) {
                            SoapObject SOAPRoute = (SoapObject) routeObj;
                            // A route that fails a check is never passed to RouteDTO, so none of
                            // its data is saved.
                            if (isIntegrityCheckFailed(aMbsoapObj, SOAPRoute)) {
                                //Increment the counter.
                                recordsSkippedDueToIntegrityCheck++;
                                continue;
                            }
                            // Each accepted route is parsed and saved by RouteDTO against this
                            // device row.
                            RouteDTO.getDTOFromSoap(SOAPRoute, mobileDeviceData);
                        }
                    }
                    // The report needs pContext to be an Activity when checks are enabled. A plain
                    // Context here would throw ClassCastException.
                    if (hasIntegrityToBeChecked()) {
                        //Reports the routes that failed the invoice and garment integrity checks.
                        IntegrityDTO.checkFails((Activity) pContext, invoiceIntegrityCheckFailedRoutes,
                                                garmentIntegrityCheckFailedRoutes);
                        //if no route is available to be displayed then set error CODE_ROUTE_STATUS_NODATAFOUND
                        if (recordsSkippedDueToIntegrityCheck == routesSize) {
                            // Example: with three routes that all fail, the counter reaches 3,
                            // which equals routesSize, so the code becomes no-data-found and every
                            // later list is skipped. With checks enabled and an empty routeList, 0
                            // equals 0 and the same result follows.
                            mobileDeviceData.setErrorCode(ErrorCodesEnum.CODE_ROUTE_STATUS_NODATAFOUND.getErrorCode());
                            return mobileDeviceData;
                        }
                    }
                    // Reached when checks are disabled or at least one route was accepted.
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving route list");
                }

                //Adjustment Reason list updates
                if (aMbsoapObj.hasProperty("ReasonCodesList")) {
                    // Reason codes are not cleared first, so rows missing from the response stay
                    // stored.
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving reason code list");
                    List<ReasonCodeDTO> reasonCodeDTOList = ReasonCodeDTO.getDTOFromSoap(aMbsoapObj, mobileDeviceData);
                    if (reasonCodeDTOList != null && !reasonCodeDTOList.isEmpty()) {
                        DatabaseHelper.getInstance().getAdjustmentReasonDBManager().createOrUpdateListOfRecordsInBatch(reasonCodeDTOList);
                    }
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving reason code list");
                }

                //Grade List Updates
                DatabaseHelper.getInstance().getGradeDBManager().inactivateAllRecords();
                // Grades were inactivated for everyone just above, so only grades in this response
                // stay active.
                if (aMbsoapObj.hasProperty("gradeList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving grade data");
                    GradeDTO.getDTOFromSoap(aMbsoapObj, mobileDeviceData);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving grade data");
                }

                //Customer List Updates
                List<Long> customerIDsDownloaded = new ArrayList<Long>();
                // Stays an empty list when customersList is absent. The list limits which contact
                // persons and contacts get inactivated further down.
                if (aMbsoapObj.hasProperty("customersList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving customersList data");
                    customerIDsDownloaded = CustomerDTO.getDTOFromSoap(aMbsoapObj, mobileDeviceData);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving customersList data");
                }

                //Delivery Point List Updates
                if (!allSettledRoutes.isEmpty()) {
                    // Delivery points are inactivated only for the settled routes passed in, and
                    // only when there are any.
                    DatabaseHelper.getInstance().getDeliveryPointDBManager().inactivateAllRecords(allSettledRoutes);
                }
                if (aMbsoapObj.hasProperty("deliveryPointList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving delivery point list");
                    DeliveryPointDTO.getDTOFromSoap(aMbsoapObj, mobileDeviceData);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving delivery point list");
                }

                //Department List Updates
                if (!allSettledRoutes.isEmpty()) {
                    // Departments use the same settled-route inactivation as delivery points.
                    DatabaseHelper.getInstance().getDepartmentDBMgr().inactivateAllRecords(allSettledRoutes);
                }
                if (aMbsoapObj.hasProperty("departmentList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving department list");
                    DepartmentDTO.getDTOFromSoap(aMbsoapObj, mobileDeviceData);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving department list");
                }

                //Distribution point updates.
                if (!allSettledRoutes.isEmpty()) {
                    // Consumption points are inactivated for settled routes before the
                    // distribution point list is read.
                    DatabaseHelper.getInstance().getConsumptionPointDBManager().inactivateAllRecords(allSettledRoutes);
                }
                if (aMbsoapObj.hasProperty("distributionPointList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving distribution point list");
                    ConsumptionPointDTO.getDTOFromSoap(aMbsoapObj, mobileDeviceData);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving distribution point list");
                }

                //Contact person updates
                DatabaseHelper.getInstance().getContactPersonDbMgr().inactivateAllRecordsForCustomersDownloaded
                        (customerIDsDownloaded);
                // Only contact persons of customers in this response were inactivated, so other
                // customers' contact persons are untouched.
                if (aMbsoapObj.hasProperty("contactPersonsList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving contact person list");
                    List<ContactPersonDTO> contactPersonDTOList = ContactPersonDTO.getDTOFromSoap(aMbsoapObj);
                    if (contactPersonDTOList != null && !contactPersonDTOList.isEmpty()) {
                        DatabaseHelper.getInstance().getContactPersonDbMgr().createOrUpdateListOfContactPersonsInBatch
                                (contactPersonDTOList);
                    }
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving contact person list");
                }

                //Closed contact updates
                if (aMbsoapObj.hasProperty("closedContactsList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving closed contacts list");
                    // The app-wide closed contact list is replaced only when the property is
                    // present. Each entry must be a decimal long, and a non-numeric entry throws
                    // NumberFormatException, which stops the rest of the download.
                    List<Long> newClosedContactsIDsList = new ArrayList<Long>();
                    SoapObject closedContactsSoapObj = (SoapObject) aMbsoapObj.getProperty("closedContactsList");
                    int closedContactsSize = closedContactsSoapObj.getPropertyCount();
                    for (int i = 0; i < closedContactsSize; i++) {
                        long contactID = Long.parseLong(closedContactsSoapObj.getPropertyAsString(i));
                        newClosedContactsIDsList.add(contactID);
                    }
                    RouteAssistantApp.setClosedContactsIDsList(newClosedContactsIDsList);
                }

                //Contact updates
                DatabaseHelper.getInstance().getContactDBManager().inactivateAllRecordsForCustomersDownloaded(customerIDsDownloaded);
                // Contacts are inactivated per downloaded customer just above, in the same way as
                // contact persons.
                if (aMbsoapObj.hasProperty("contactData")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving contact data");
                    ContactDTO.getDTOFromSoap(aMbsoapObj);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving contact data");
                }

                //Wearer Function updates
                if (!allSettledRoutes.isEmpty()) {
                    // Wearer functions use the settled-route inactivation pattern.
                    DatabaseHelper.getInstance().getWearerFunctionDBMgr().inactivateAllRecords(allSettledRoutes);
                }
                if (aMbsoapObj.hasProperty("wearerFunctionList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving wearer function list");
                    WearerFunctionDTO.getDTOFromSoap(aMbsoapObj, mobileDeviceData);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving wearer function list");
                }

                //Transaction Type Reason updates
                if (aMbsoapObj.hasProperty("transTypeReasonList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving transaction type reason list");
                    // Transaction type reasons are not cleared first, so rows are merged and older
                    // ones remain.
                    List<TransactionTypeReasonDTO> transTypeReasonDTOList = TransactionTypeReasonDTO.getDTOFromSoap(aMbsoapObj,
                                                                                                                    mobileDeviceData);
                    if (transTypeReasonDTOList != null && !transTypeReasonDTOList.isEmpty()) {
                        DatabaseHelper.getInstance().getTransTypeReasonDBMgr().createOrUpdateListOfRecordsInBatch
                                (transTypeReasonDTOList);
                    }
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving transaction type reason list");
                }

                //Locker updates
                if (!allSettledRoutes.isEmpty()) {
                    // Lockers use the settled-route inactivation pattern.
                    DatabaseHelper.getInstance().getLockerDBMgr().inactivateAllRecords(allSettledRoutes);
                }
                if (aMbsoapObj.hasProperty("lockerList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving locker list");
                    LockerDTO.getDTOFromSoap(aMbsoapObj, mobileDeviceData);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving locker list");
                }

                //Product Size List Updates
                if (aMbsoapObj.hasProperty("productSizeList")) {
                    // Product sizes are saved without any prior clearing.
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving product size list");
                    ProductSizeDTO.getDTOFromSoap(aMbsoapObj, mobileDeviceData);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving product size list");
                }

                //Emblem Template updates
                if (!allSettledRoutes.isEmpty()) {
                    // Emblem templates use the settled-route inactivation pattern.
                    DatabaseHelper.getInstance().getEmblemTemplateDBMgr().inactivateAllRecords(allSettledRoutes);
                }
                if (aMbsoapObj.hasProperty("emblemTemplateList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving emblem template list");
                    EmblemTemplateDTO.getDTOFromSoap(aMbsoapObj, mobileDeviceData);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving emblem template list");
                }

                //Standard Inventory List Updates
                if (aMbsoapObj.hasProperty("standardInventoryList")) {
                    // StandardInventoryDTO reads the whole response without this DTO as parent.
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving standard inventory list");
                    StandardInventoryDTO.getDTOFromSoap(aMbsoapObj);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving standard inventory list");
                }

                //Status List Updates
                if (aMbsoapObj.hasProperty("statusList")) {
                    // Statuses are saved without any prior clearing.
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving status data");
                    StatusDTO.getDTOFromSoap(aMbsoapObj, mobileDeviceData);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving status data");
                }

                //Modification Groups List Updates
                if (aMbsoapObj.hasProperty("modificationGroupList")) {
                    // Modification groups are loaded before modifications.
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving modificationGroup data");
                    ModificationGroupDTO.getDTOFromSoap(aMbsoapObj, mobileDeviceData);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving modificationGroup data");
                }

                //Modifications List Updates
                if (aMbsoapObj.hasProperty("modificationList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving modification data");
                    ModificationDTO.getDTOFromSoap(aMbsoapObj, mobileDeviceData);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving modification data");
                }

                // Wearers and their inventories are inactivated together, and only when routes
                // have settled.
                if (!allSettledRoutes.isEmpty()) {
                    DatabaseHelper.getInstance().getWearerDBMgr().inactivateAllRecords(allSettledRoutes);
                    DatabaseHelper.getInstance().getWearerInventoryDBMgr().inactivateAllRecords(allSettledRoutes);
                }
                // Changes for wearers and wearer inventory
                if (aMbsoapObj.hasProperty("wearersList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving wearers list");
                    WearerDTO.getDTOFromSoap(aMbsoapObj, mobileDeviceData);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving wearers list");
                }

                //Inactive wearer updates
                DatabaseHelper.getInstance().getInactiveWearerDBManager().inactivateAllRecords();
                // Inactive wearer rows are inactivated for everyone before the new list is read.
                if (aMbsoapObj.hasProperty("inactiveWearerList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving inactive wearers list");
                    InactiveWearerDTO.getDTOFromSoap(aMbsoapObj, mobileDeviceData);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving inactive wearers list");
                }

                // These six contract-related tables are emptied on every accepted download,
                // whether or not contract data arrives.
                DatabaseHelper.getInstance().getRSCPerCustomerDBManager().deleteAllRecords();
                DatabaseHelper.getInstance().getContractProdInsPDBManager().deleteAllRecords();
                DatabaseHelper.getInstance().getContractProdChngDBManager().deleteAllRecords();
                DatabaseHelper.getInstance().getContractProdDelFDBManager().deleteAllRecords();
                DatabaseHelper.getInstance().getRSContractProdQmglDBManager().deleteAllRecords();
                DatabaseHelper.getInstance().getRSContractProdComplDelFreqDBManager().deleteAllRecords();
                // Stays null when the response has no rsContractList. Otherwise it holds the
                // contract IDs RSContractDTO returns.
                List<Long> lSSContractIDs = null;
                if (aMbsoapObj.hasProperty("rsContractList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving rsContract data");
                    lSSContractIDs = RSContractDTO.getDTOFromSoap(aMbsoapObj, mobileDeviceData);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving rsContract data");
                }

                if (aMbsoapObj.hasProperty("rsContractProductList")) {
                    SoapObject lSOContractProd = (SoapObject) aMbsoapObj.getProperty("rsContractProductList");
                    // Contract products are touched only when the list has at least one entry.
                    // Then the products of the contracts just received are deleted and the whole
                    // list is reloaded from the response.
                    if (lSOContractProd.getPropertyCount() > 0) {
                        RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving rsContractProd data");
                        //Delete existing all data for the received contract
                        DatabaseHelper.getInstance().getContractProdDBManager().deleteContractProducts(lSSContractIDs);
                        // Reads the contract product list from the full response, not from the
                        // SoapObject checked above.
                        RSContractProdDTO.getNewDTOFromSoap(aMbsoapObj);
                        RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving rsContractProd data");
                    }
                }

                //Customer Product updates
                if (!allSettledRoutes.isEmpty()) {
                    // Customer products use the settled-route inactivation pattern.
                    DatabaseHelper.getInstance().getCustProdDBMgr().inactivateAllRecords(allSettledRoutes);
                }
                if (aMbsoapObj.hasProperty("custProdList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving customer product list");
                    CustomerProductDTO.getDTOFromSoap(aMbsoapObj, mobileDeviceData);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving customer product list");
                }

                //Flag List updates
                DatabaseHelper.getInstance().getFlagDBMgr().inactivateAllRecords();
                // Flags were inactivated for everyone just above, so only the listed flags stay
                // active.
                if (aMbsoapObj.hasProperty("flagList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving flag list");
                    FlagDTO.getDTOFromSoap(aMbsoapObj, mobileDeviceData);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving flag list");
                }

                //Garment ID List Update
                if (aMbsoapObj.hasProperty("garmentIDList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving garment ID list");
                    // Garment IDs are saved without any prior clearing.
                    GarmentIDDTO.getDTOFromSoap(aMbsoapObj);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving garment ID list");
                }

                //Delivery/Pick-Up List Update
                if (aMbsoapObj.hasProperty("deliveryPickUpList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving deliveries/pickup data");
                    // Deliveries and pick-ups are saved against this device row without prior
                    // clearing.
                    DeliveryPickUpDTO.getDTOFromSoap(aMbsoapObj, mobileDeviceData);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving deliveries/pickup data");
                }

                //Relief Driver List Update
                if (aMbsoapObj.hasProperty("reliefDriversList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving relief drivers data");
                    // Relief drivers are read from the response without this DTO as parent.
                    ReliefDriverDTO.getDTOFromSoap(aMbsoapObj);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving relief drivers data");
                }

                //Unique Id Configuration List
                DatabaseHelper.getInstance().getUniqueIdConfigDBManager().deleteAllRecords();
                // The unique ID configuration table was emptied just above, so it holds only this
                // response's rows.
                if (aMbsoapObj.hasProperty("uiConfigList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving uniqueIdConfiguration data");
                    UniqueIdConfigurationDTO.getDTOFromSoap(aMbsoapObj, mobileDeviceData);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving uniqueIdConfiguration data");
                }

                // Statement List updates
                if (aMbsoapObj.hasProperty("statementList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving statement data");
                    // Statements are saved against this device row.
                    StatementDTO.getDTOFromSoap(aMbsoapObj, mobileDeviceData);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving statement data");
                }

                // Open Invoice List updates
                if (aMbsoapObj.hasProperty("openInvoiceList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving openInvoice data");
                    // Open invoices are saved against this device row.
                    OpenInvoiceDTO.getDTOFromSoap(aMbsoapObj, mobileDeviceData);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving openInvoice data");
                }

                // First Delivery Scheme List updates
                if (aMbsoapObj.hasProperty("fdsList")) {
                    // First delivery schemes from fdsList are read by FirstDeliverySchemeDTO.
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving firstDeliveryScheme data");
                    FirstDeliverySchemeDTO.getDTOFromSoap(aMbsoapObj, mobileDeviceData);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving firstDeliveryScheme data");
                }

                // Consumption Point Product List updates
                if (aMbsoapObj.hasProperty("cppList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving consumpPointProd data");
                    ConsumpPointProdDTO.getDTOFromSoap(aMbsoapObj, mobileDeviceData);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving consumpPointProd data");
                }

                // First Delivery Scheme List updates
                DatabaseHelper.getInstance().getFirstDeliverySchemeDBManager().inactivateAllRecords();
                // The first delivery scheme table is inactivated here and then reloaded from
                // firstDelSchemeList with the same reader used for fdsList.
                if (aMbsoapObj.hasProperty("firstDelSchemeList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving flag list");
                    FirstDeliverySchemeDTO.getDTOFromSoap(aMbsoapObj, mobileDeviceData);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving flag list");
                }

                // Delivery Frequency List Updates
                if (aMbsoapObj.hasProperty("delFreqList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving delivery frequency list");
                    // Delivery frequencies are read from the response without this DTO as parent.
                    DeliveryFrequencyDTO.getDTOFromSoap(aMbsoapObj);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving delivery frequency list");
                }

                if (aMbsoapObj.hasProperty("rsContractProdQMGLList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving rsContractProdQMGLList data");
                    // The QMGL table was already emptied with the other contract tables above.
                    RSContractProdQMGLDTO.getDTOFromSoap(aMbsoapObj, mobileDeviceData);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving rsContractProdQMGLList data");
                }

                // UIS items list updates
                DatabaseHelper.getInstance().getUISItemDBManager().deleteAllRecords();
                // UIS items were deleted just above, so only this response's items remain.
                if (aMbsoapObj.hasProperty("uisItemList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving uisItemList data");
                    UISItemDTO.getDTOFromSoap(aMbsoapObj, mobileDeviceData);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving uisItemList data");
                }

                // UIS content list updates
                DatabaseHelper.getInstance().getUISContentDBManager().deleteAllRecords();
                // UIS contents were deleted just above in the same way.
                if (aMbsoapObj.hasProperty("uisContentList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving uisContentList data");
                    UISContentDTO.getDTOFromSoap(aMbsoapObj, mobileDeviceData);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving uisContentList data");
                }

                //Delivery Point Images list updates
                DatabaseHelper.getInstance().getDeliveryPointImageDBManager().deleteAllRecords();
                // Delivery point images are fully replaced each download.
                if (aMbsoapObj.hasProperty("deliveryPointImageList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving delivery point image list");
                    DeliveryPointImageDTO.getDTOFromSoap(aMbsoapObj, mobileDeviceData);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving delivery point image list");
                }

                //Mat carry unit and mat ID list updates
                DatabaseHelper.getInstance().getMatCarryUnitContentDBManager().deleteAllRecords();
                // All three mat tables are emptied, contents first, then IDs, then carry units,
                // before carry units and mat IDs are reloaded.
                DatabaseHelper.getInstance().getMatIDDBManager().deleteAllRecords();
                DatabaseHelper.getInstance().getMatCarryUnitDBManager().deleteAllRecords();
                if (aMbsoapObj.hasProperty("matCarryUnitList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving mat carry unit list");
                    MatCarryUnitDTO.getDTOFromSoap(aMbsoapObj, mobileDeviceData);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving mat carry unit list");
                }
                if (aMbsoapObj.hasProperty("matIDList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving mat ID list");
                    MatIDDTO.getDTOFromSoap(aMbsoapObj, mobileDeviceData);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving mat ID list");
                }

                //Order Priorities list updates
                if (aMbsoapObj.hasProperty("orderPriorityList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving order priorities list");
                    // Order priorities are read from the response without this DTO as parent.
                    OrderPriorityDTO.getDTOFromSoap(aMbsoapObj);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving order priorities list");
                }

                //Truck stock list updates
                if (aMbsoapObj.hasProperty("truckStockList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving truck stock list");
                    // Truck stock is read from the full response.
                    TruckStockDTO.getDTOFromSoap(aMbsoapObj);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving truck stock list");
                }

                //Customer SBC History list updates
                if (aMbsoapObj.hasProperty("custSBCHistList")) {
                    // This is the only list loaded without start and end log lines.
                    CustomerSBCHistoryDTO.getDTOFromSoap(aMbsoapObj);
                }

                //Active truck list updates
                if (aMbsoapObj.hasProperty("activeTruckList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving active truck list");
                    // Active trucks are read from the full response.
                    TruckDTO.getDTOFromSoap(aMbsoapObj);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving active truck list");
                }

                //Set stop action order list
                RouteAssistantApp.setStopActionsOrder(new TreeMap<>());
                // The in-memory stop action map was reset to an empty TreeMap just above, which
                // keeps its keys sorted, and the table is emptied too, so an absent list leaves no
                // stop action order.
                DatabaseHelper.getInstance().getStopActionOrderDBManager().deleteAllRecords();
                if (aMbsoapObj.hasProperty("stopActionOrderList")) {
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving stop actions order list");
                    StopActionOrderDTO.getDTOFromSoap(aMbsoapObj);
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving stop actions order list");
                }

                //Invoice Line Type list updates.
                if (aMbsoapObj.hasProperty("InvoiceLineTypeList")) {
                    // Invoice line types are created or updated in one batch. Older rows are not
                    // cleared.
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": Start saving invoice line type list");
                    List<InvoiceLineTypeDTO> invoiceLineTypeDTOList = InvoiceLineTypeDTO.getDTOFromSoap(aMbsoapObj,
                                                                                                              mobileDeviceData);
                    if (invoiceLineTypeDTOList != null && !invoiceLineTypeDTOList.isEmpty()) {
                        DatabaseHelper.getInstance().getInvoiceLineTypeDBManager().createOrUpdateListOfRecordsInBatch
                                (invoiceLineTypeDTOList);
                    }
                    RaLog.d(TAG, ABSDateUtils.getLocalDateTime() + ": End saving invoice line type list");
                }
            }
        }
        // The result is null when objectName is missing. Otherwise the error code is the server's
        // code or the one set above for an incompatible version or for all routes failing the
        // checks.
        return mobileDeviceData;
    }

    /**
     * Both settings go into static fields read by the checks below. garmentOrdering changes only
     * when a PDAGARMENTORDER entry exists, so without one it keeps the value from an earlier call,
     * or false if there was none.
     */
    private static void readConfigurationForIntegrityCheck() {
        ssRADATAINTEGRITYCHECKS = RouteAssistantApp.getIntegerConfigurationValue("RADATAINTEGRITYCHECKS");
        ConfigurationDTO garmentOrderingDTO = RouteAssistantApp.getConfigurationObject("PDAGARMENTORDER");
        if (garmentOrderingDTO != null) {
            // Boolean.valueOf gives true only for "true" in any letter case. Any other text, or
            // null, gives false.
            garmentOrdering = Boolean.valueOf(garmentOrderingDTO.getPropertyValue());
        }
    }

    /**
     * @return the latestRoutesDownloaded
     */
    public static List<RouteDownloadedDTO> getLatestRoutesDownloaded() {
        // Null until getDTOFromSoap first processes a routeList.
        return latestRoutesDownloaded;
    }

    /**
     * @param latestRoutesDownloaded the latestRoutesDownloaded to set
     */
    public static void setLatestRoutesDownloaded(List<RouteDownloadedDTO> latestRoutesDownloaded) {
        // Replaces the shared list for all callers, because the field is static.
        MobileDeviceDataDTO.latestRoutesDownloaded = latestRoutesDownloaded;
    }

    /**
     * Determine whether integrity check has failed or not.
     *
     * @param pResponse
     * @param pSOAPRoute
     * @return <code>true</code> if integrity check has failed <br/>
     * <code>false</code> otherwise
     */
    private static boolean isIntegrityCheckFailed(SoapObject pResponse, SoapObject pSOAPRoute) {
        // When checks are off, nothing is evaluated or recorded. Because of the || short-circuit,
        // a route that fails the invoice check is never given the garment check, so it is recorded
        // only in the invoice string.
        return hasIntegrityToBeChecked() && (isInvoiceIntegrityCheckFailed(pSOAPRoute) ||
                isGarmentIntegrityCheckFailed(pResponse, pSOAPRoute));
    }

    private static boolean hasIntegrityToBeChecked() {
        // Only the configured value 1 turns checks on. Zero or any other value turns them off.
        return ssRADATAINTEGRITYCHECKS == 1;
    }

    private static boolean isInvoiceIntegrityCheckFailed(SoapObject pSOAPRoute) {
        // On failure the route's RD attribute is added to the invoice failure string through
        // IntegrityDTO.handleRouteCheckFail, and true tells the caller to skip the route.
        if (isInvoiceIntegritySuccess(pSOAPRoute)) {
            //Integrity check has not failed.
            return false;

        } else {
            //Integrity check has failed. Add route
            invoiceIntegrityCheckFailedRoutes = IntegrityDTO.handleRouteCheckFail(invoiceIntegrityCheckFailedRoutes,
                                                                                  Utils.safelyParseStringAttr(pSOAPRoute, "RD"),
                                                                                  IntegrityType.INVOICES);
            //Route must be skipped from processing.
            return true;
        }
    }

    /**
     * Determines whether the invoice integrity check is a success.
     *
     * @param pSOAPRoute
     * @return <code>true</code> if the given route has stops with invoices and has at least one stop with a status other than 3 <br/>
     * <code>false</code> otherwise
     */
    private static boolean isInvoiceIntegritySuccess(SoapObject pSOAPRoute) {
        // This initial true is always overwritten below. Both flags start false, so a route with
        // no stops fails.
        boolean integritySuccess = true;
        boolean hasInvoices = false;
        boolean someStopHasNoSuccessStatus = false;

        // An absent or empty stopList skips both loops. Both flags stay false, so the check fails.
        if (!Utils.isEmptySOAPList(pSOAPRoute, "stopList")) {
            SoapObject stopListSoapObj = (SoapObject) pSOAPRoute.getProperty("stopList");
            int stopListSize = stopListSoapObj.getPropertyCount();

            //Check whether at least one stop has invoices.
            for (int i = 0; i < stopListSize; i++) {
                Object stopObj = stopListSoapObj.getProperty(i);
                if (stopObj instanceof SoapObject) {
                    SoapObject stop = (SoapObject) stopObj;
                    // The assignment inside the condition keeps the result, and the loop stops at
                    // the first stop with a non-empty invoiceList.
                    if ((hasInvoices = (!Utils.isEmptySOAPList(stop, "invoiceList")))) {
                        break;
                    }
                }
            }

            //Checks whether some stop does not have status 3.
            for (int i = 0; i < stopListSize; i++) {
                Object stopObj = stopListSoapObj.getProperty(i);
                if (stopObj instanceof SoapObject) {
                    // Example: stop statuses 3, 3, 5 set the flag at the third stop. If every stop
                    // has status 3, the flag stays false and the route fails.
                    int status = Utils.safelyParseIntAttr((SoapObject) stopObj, "STATUS");
                    if ((someStopHasNoSuccessStatus = (status != 3))) {
                        break;
                    }
                }
            }
        }

        //The check succeeds only if at least 1 stop has a status other than 3.
        integritySuccess = someStopHasNoSuccessStatus;

        //Check whether at least one stop does have invoices.
        integritySuccess = integritySuccess && hasInvoices;

        // Both conditions must hold, but they may come from different stops. For example, one stop
        // with status 3 and invoices plus another with status 5 and none passes.
        return integritySuccess;
    }

    /**
     * Determines whether the Garment Integrity has Failed.
     *
     * @param pResponse
     * @param pSOAPRoute
     * @return <code>true</code> if PDAGARMENTORDER is enabled, there are stops and invoices in the route with an invoice line
     * of type 1 and type of measure 2, and there are no Garment related data downloaded <br/>
     * <code>false</code> otherwise
     */
    private static boolean isGarmentIntegrityCheckFailed(SoapObject pResponse, SoapObject pSOAPRoute) {
        // The invoice lines are scanned only when garment ordering is on, the route has stops, and
        // the response carries no garment-related records.
        boolean preCondition = false;
        if (garmentOrdering) {
            if (!Utils.isEmptySOAPList(pSOAPRoute, "stopList")) {
                if (!hasGarmentRelatedRecords(pResponse)) {
                    preCondition = true;
                }
            }
        }
        // Walks stops, then invoices, then invoice lines, skipping entries that are not SoapObject
        // instances.
        if (preCondition) {
            SoapObject stopList = (SoapObject) pSOAPRoute.getProperty("stopList");
            int stopListSize = stopList.getPropertyCount();
            for (int i = 0; i < stopListSize; i++) {
                Object stopObj = stopList.getProperty(i);
                if (stopObj instanceof SoapObject) {
                    SoapObject stop = (SoapObject) stopObj;
                    if (!Utils.isEmptySOAPList(stop, "invoiceList")) {
                        SoapObject invoiceList = (SoapObject) stop.getProperty("invoiceList");
                        int invoiceListSize = invoiceList.getPropertyCount();
                        for (int j = 0; j < invoiceListSize; j++) {
                            Object invoiceObj = invoiceList.getProperty(j);
                            if (invoiceObj instanceof SoapObject) {
                                SoapObject invoice = (SoapObject) invoiceObj;
                                if (!Utils.isEmptySOAPList(invoice, "invoiceLineList")) {
                                    SoapObject invoiceLineList = (SoapObject) invoice.getProperty("invoiceLineList");
                                    int invoiceLineListSize = invoiceLineList.getPropertyCount();
                                    for (int m = 0; m < invoiceLineListSize; m++) {
                                        Object invoiceLineObj = invoiceLineList.getProperty(m);
                                        if (invoiceLineObj instanceof SoapObject) {
                                            SoapObject invoiceLine = (SoapObject) invoiceLineObj;
                                            int type = Utils.safelyParseIntAttr(invoiceLine, "T");
                                            int typeOfMeasure = Utils.safelyParseIntAttr(invoiceLine, "TOM");
                                            // The first line with T equal to 1 and TOM equal to 2
                                            // is enough. The route is recorded once and the scan
                                            // stops.
                                            if (type == 1 && typeOfMeasure == 2) {
                                                // Adds the route's RD attribute to the garment
                                                // failure string that is reported after all routes
                                                // are processed.
                                                garmentIntegrityCheckFailedRoutes = IntegrityDTO.handleRouteCheckFail(
                                                        garmentIntegrityCheckFailedRoutes,
                                                        Utils.safelyParseStringAttr(pSOAPRoute, "RD"), IntegrityType.GARMENTS);
                                                return true;
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Returned when the preconditions do not hold or no line has that type and measure pair.
        return false;
    }

    /**
     * Check whether the response contains garment related data.
     *
     * @param pResponse
     * @return <code>true</code> if Wearers and Lockers exist in the response and at least one wearer has Wearer Inventories. <br/>
     * <code>false</code> otherwise
     */
    private static boolean hasGarmentRelatedRecords(SoapObject pResponse) {
        // Any absent or empty wearers or locker list counts as no garment data.
        if (Utils.isEmptySOAPList(pResponse, "wearersList")
                || Utils.isEmptySOAPList(pResponse, "lockerList")
                || Utils.isEmptySOAPList(pResponse, "wearersList")) {

            return false;

        } else {
            boolean hasWearerInventories = false;
            // Both lists are known to be non-empty here, so the wearer list can be read directly.
            SoapObject wearersList = (SoapObject) pResponse.getProperty("wearersList");
            int wearersListSize = wearersList.getPropertyCount();
            for (int i = 0; i < wearersListSize; i++) {
                Object wearerObj = wearersList.getProperty(i);
				SoapObject wearer = (SoapObject) wearerObj;
                // The assignment inside the condition keeps the result, and the loop stops at the
                // first wearer with a non-empty wearerInventoriesList.
                if ((hasWearerInventories = !Utils.isEmptySOAPList(wearer, "wearerInventoriesList"))) {
					break;
				}
			}
			// False when no wearer has inventories, which lets the garment check go on to scan the
			// invoice lines.
			return hasWearerInventories;
        }
    }
}
