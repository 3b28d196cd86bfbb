/*
 * Maps the device settings to an ORMLite table with plain getters and setters for the server
 * address, port, codes, login, connection flags and stored app version. The remaining columns are
 * read and written through the mapping alone.
 */
package abs.ra.dao;

import abs.ra.db.DevicePreferencesDBManager;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The device's settings, one row, kept across data wipes.
 */
@DatabaseTable(tableName = "DevicePreferences", daoClass = DevicePreferencesDBManager.class)
public class DevicePreferences {
    /**
     * The database assigns this key on first insert, so a new object has id 0 until it is saved.
     */
    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField
    private int appVersion;
    /**
     * String columns start as empty strings, so a new object's getters return an empty string
     * rather than null until a setter or a database load changes the value.
     */
    @DatabaseField
    private String serverAddress = "";
    /**
     * Primitive columns such as this port and the boolean flags default to 0 or false when never
     * set.
     */
    @DatabaseField
    private int serverPort;
    @DatabaseField
    private String pdaCode = "";
    @DatabaseField
    private String plantCode = "";
    @DatabaseField
    private String userName = "";
    @DatabaseField
    private String password = "";
    @DatabaseField
    private boolean secureConnection;
    /**
     * Boxed columns such as this one, antennaPower and checkOnSiteSoilScan can hold null for an
     * unset value, unlike the primitive ones.
     */
    @DatabaseField
    private Integer uhfTagReaderType;
    @DatabaseField
    private String blueToothDeviceAddress;
    @DatabaseField
    private Integer antennaPower;
    @DatabaseField
    private boolean soundNotification;
    @DatabaseField
    private boolean scanMultiReadAllCust;
    @DatabaseField
    private boolean multiread;
    @DatabaseField
    private Boolean checkOnSiteSoilScan;
    @DatabaseField
    private boolean restWebService;

    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public int getServerPort() {
        return serverPort;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public String getPdaCode() {
        return pdaCode;
    }

    public void setPdaCode(String pdaCode) {
        this.pdaCode = pdaCode;
    }

    public String getPlantCode() {
        return plantCode;
    }

    public void setPlantCode(String plantCode) {
        this.plantCode = plantCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isSecureConnection() {
        return secureConnection;
    }

    public void setSecureConnection(boolean secureConnection) {
        this.secureConnection = secureConnection;
    }

    public boolean isRestWebService() {
        return restWebService;
    }

    public void setRestWebService(boolean restWebService) {
        this.restWebService = restWebService;
    }
}
