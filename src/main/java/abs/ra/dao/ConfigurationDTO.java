/*
 * Stores a configuration name and value pair as an ORMLite row, built from one SOAP item and
 * linked to the mobile device data it came with. getDTOFromSoap creates the pair, and the caller
 * links it with setMobileDeviceData before saving.
 */
package abs.ra.dao;

import abs.ra.db.ConfigurationDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.ksoap2.serialization.SoapObject;

/**
 * One configuration entry of the plant; a module is an entry of its name with value 1.
 */
@DatabaseTable(tableName = "ConfigurationDTO", daoClass = ConfigurationDBManager.class)
public class ConfigurationDTO {
    public static final String COLUMN_PROPERTY_NAME = "propertyName";

    /**
     * Unlike most tables here the id is generated by the database, since the SOAP item carries no
     * id.
     */
    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField(columnName = COLUMN_PROPERTY_NAME)
    private String propertyName;
    @DatabaseField
    private String propertyValue;
    /**
     * Only the foreign id column is stored, and the row is linked only if setMobileDeviceData is
     * called before it is saved.
     */
    @DatabaseField(foreign = true, columnName = "mobileDeviceData_id")
    private MobileDeviceDataDTO mobileDeviceData;

    public ConfigurationDTO() {
    }

    public ConfigurationDTO(String propertyName, String propertyValue) {
        this.propertyName = propertyName;
        this.propertyValue = propertyValue;
    }

    public static ConfigurationDTO getDTOFromSoap(SoapObject item) {
        // The PN attribute becomes the property name and PV its value.
        return new ConfigurationDTO(Utils.safelyParseStringAttr(item, "PN"), Utils.safelyParseStringAttr(item, "PV"));
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public void setMobileDeviceData(MobileDeviceDataDTO mobileDeviceData) {
        this.mobileDeviceData = mobileDeviceData;
    }
}
