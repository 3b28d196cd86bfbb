package abs.ra;

import abs.ra.dao.ConfigurationDTO;
import abs.ra.dao.DevicePreferences;
import abs.ra.dao.MobileDeviceDataDTO;
import abs.ra.dao.StopDTO;
import abs.ra.db.DatabaseHelper;
import abs.ra.util.Utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The application: opens the database on start and holds the app-wide state the screens and
 * processes share (current route, stop, customer, user ...), plus the configuration lookups.
 */
public class RouteAssistantApp extends Application {
    private static final String TAG = RouteAssistantApp.class.getName();
    private static final String WS_PATH = "RouteAssistantWS";
    /**
     * Oldest server version (major, minor, build as in Utils.getAbssoluteServerVersionNoReleaseOrPatch)
     * this app works with.
     */
    private static final int MIN_ABSSOLUTE_VERSION = 90400;

    private static Context context;
    private static DevicePreferences devicePreferences;
    private static long currentRouteID = -1;
    private static long currentStopID = -1;
    private static long currentCustomerID = -1;
    private static long currentConsumptionPointID = -1;
    private static long currentWearerID = -1;
    private static long currentMobileDeviceID = -1;
    private static long currentSystemUserID = -1;
    private static int currentTransactionType;
    private static String currentUserName;
    private static String currentPassword;
    private static String raFirebaseToken;
    private static boolean offCycleMode;
    private static boolean uploadWithAutosyncInProgress;
    private static List<Long> closedContactsIDsList = new ArrayList<>();
    private static TreeMap<Integer, String> stopActionsOrder = new TreeMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        DatabaseHelper.init();
        devicePreferences = loadDevicePreferences();
        if (devicePreferences == null) {
            devicePreferences = new DevicePreferences();
            devicePreferences.setAppVersion(getInternalVersionNumber());
            DatabaseHelper.getInstance().getDevicePreferencesDbManager().create(devicePreferences);
        }
        currentUserName = devicePreferences.getUserName();
        currentPassword = devicePreferences.getPassword();
        MobileDeviceDataDTO mobileDeviceData = getMobileDeviceData();
        if (mobileDeviceData != null) {
            currentUserName = mobileDeviceData.getUserName();
            currentPassword = mobileDeviceData.getPassword();
            currentMobileDeviceID = mobileDeviceData.getId();
            currentSystemUserID = mobileDeviceData.getSystemUserID();
        }
    }

    private static DevicePreferences loadDevicePreferences() {
        List<DevicePreferences> rows = DatabaseHelper.getInstance().getDevicePreferencesDbManager().queryForAll();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static Context getContext() {
        return context;
    }

    public static DevicePreferences getDevicePreferences() {
        return devicePreferences;
    }

    public static MobileDeviceDataDTO getMobileDeviceData() {
        return DatabaseHelper.getInstance().getMobileDeviceDataDbManager().getMobileDeviceData();
    }

    public static String getWSPath() {
        return WS_PATH;
    }

    public static ConfigurationDTO getConfigurationObject(String propertyName) {
        try {
            List<ConfigurationDTO> rows = DatabaseHelper.getInstance().getConfigurationDbManager()
                    .queryForEq(ConfigurationDTO.COLUMN_PROPERTY_NAME, propertyName);
            return rows.isEmpty() ? null : rows.get(0);
        } catch (Exception e) {
            RaLog.e(TAG, e);
        }
        return null;
    }

    /**
     * A missing or non-numeric value counts as 0.
     */
    public static int getIntegerConfigurationValue(String propertyName) {
        ConfigurationDTO configuration = getConfigurationObject(propertyName);
        try {
            return configuration != null ? Integer.parseInt(configuration.getPropertyValue().trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A module is switched on by a configuration entry of its name with value 1.
     */
    public static boolean hasModule(String moduleName) {
        return getIntegerConfigurationValue(moduleName) == 1;
    }

    public static int getNoOfAmountDecimals() {
        return getConfigurationObject("AMOUNTDECIMALS") != null ? getIntegerConfigurationValue("AMOUNTDECIMALS") : 2;
    }

    public static int getNoOfPriceDecimals() {
        return getConfigurationObject("PRICEDECIMALS") != null ? getIntegerConfigurationValue("PRICEDECIMALS") : 2;
    }

    public static boolean isABSSoluteVersionCompatible(String abssoluteVersion) {
        try {
            return Utils.getAbssoluteServerVersionNoReleaseOrPatch(abssoluteVersion) >= MIN_ABSSOLUTE_VERSION;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static String retrieveApplicationVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            RaLog.e(TAG, e);
        }
        return "";
    }

    public static String retreiveInternalApplicationVersion(Context context) {
        return retrieveApplicationVersion(context).replaceAll("[^0-9.]", "");
    }

    /**
     * "13.0.6" gives 1306, the form DevicePreferences keeps.
     */
    private static int getInternalVersionNumber() {
        return Integer.parseInt(retreiveInternalApplicationVersion(context).replace(".", ""));
    }

    public static void updateDevicePreferencesAppVersion() {
        DevicePreferences preferences = loadDevicePreferences();
        if (preferences != null) {
            preferences.setAppVersion(getInternalVersionNumber());
            DatabaseHelper.getInstance().getDevicePreferencesDbManager().update(preferences);
        }
    }

    public static void updateCurrentMobileDeviceAppVersion() {
        MobileDeviceDataDTO mobileDeviceData = getMobileDeviceData();
        if (mobileDeviceData != null) {
            mobileDeviceData.setAppVersion(retrieveApplicationVersion(context));
            DatabaseHelper.getInstance().getMobileDeviceDataDbManager().update(mobileDeviceData);
        }
    }

    public static StopDTO getCurrentStop() {
        return DatabaseHelper.getInstance().getStopDbMgr().queryForId(currentStopID);
    }

    public static long getCurrentRouteID() {
        return currentRouteID;
    }

    public static void setCurrentRouteID(long routeID) {
        currentRouteID = routeID;
    }

    public static long getCurrentStopID() {
        return currentStopID;
    }

    public static void setCurrentStopID(long stopID) {
        currentStopID = stopID;
    }

    public static long getCurrentCustomerID() {
        return currentCustomerID;
    }

    public static void setCurrentCustomerID(long customerID) {
        currentCustomerID = customerID;
    }

    public static long getCurrentConsumptionPointID() {
        return currentConsumptionPointID;
    }

    public static void setCurrentConsumptionPointID(long consumptionPointID) {
        currentConsumptionPointID = consumptionPointID;
    }

    public static long getCurrentWearerID() {
        return currentWearerID;
    }

    public static void setCurrentWearerID(long wearerID) {
        currentWearerID = wearerID;
    }

    public static long getCurrentMobileDeviceID() {
        return currentMobileDeviceID;
    }

    public static void setCurrentMobileDeviceID(long mobileDeviceID) {
        currentMobileDeviceID = mobileDeviceID;
    }

    public static long getCurrentSystemUserID() {
        return currentSystemUserID;
    }

    public static void setCurrentSystemUserID(long systemUserID) {
        currentSystemUserID = systemUserID;
    }

    public static int getCurrentTransactionType() {
        return currentTransactionType;
    }

    public static void setCurrentTransactionType(int transactionType) {
        currentTransactionType = transactionType;
    }

    public static String getCurrentUserName() {
        return currentUserName;
    }

    public static String getCurrentPassword() {
        return currentPassword;
    }

    /**
     * The user the processes sign in with, as typed in the settings.
     */
    public static void setCurrentUser(String userName, String password) {
        currentUserName = userName;
        currentPassword = password;
    }

    public static String getRaFirebaseToken() {
        return raFirebaseToken;
    }

    public static boolean isOffCycleMode() {
        return offCycleMode;
    }

    public static boolean isUploadWithAutosyncInProgress() {
        return uploadWithAutosyncInProgress;
    }

    public static void setUploadWithAutosyncInProgress(boolean inProgress) {
        uploadWithAutosyncInProgress = inProgress;
    }

    public static List<Long> getClosedContactsIDsList() {
        return closedContactsIDsList;
    }

    public static void setClosedContactsIDsList(List<Long> contactIDs) {
        closedContactsIDsList = contactIDs;
    }

    public static void setStopActionsOrder(TreeMap<Integer, String> actionsOrder) {
        stopActionsOrder = actionsOrder;
    }
}
