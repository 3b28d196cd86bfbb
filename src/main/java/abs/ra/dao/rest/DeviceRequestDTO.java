package abs.ra.dao.rest;

/**
 * What every REST request body says of the device: the app version and the device's codes.
 */
public class DeviceRequestDTO {
    /**
     * The class sets none of these itself. Every request that extends it needs all three set by
     * the caller.
     */
    private String appVersion;
    private String plantCode;
    private String mobileDeviceCode;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setPlantCode(String plantCode) {
        this.plantCode = plantCode;
    }

    public void setMobileDeviceCode(String mobileDeviceCode) {
        this.mobileDeviceCode = mobileDeviceCode;
    }
}
