package abs.ra.dao.rest;

import java.util.List;

public class DeliveryPointImagesSynchronizeRequest {
    private String appVersion;
    private String plantCode;
    private String mobileDeviceCode;
    private List<Long> currentDeliveryPointImageIDs;
    private List<Long> routeControlIDs;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setPlantCode(String plantCode) {
        this.plantCode = plantCode;
    }

    public void setMobileDeviceCode(String mobileDeviceCode) {
        this.mobileDeviceCode = mobileDeviceCode;
    }

    public void setCurrentDeliveryPointImageIDs(List<Long> currentDeliveryPointImageIDs) {
        this.currentDeliveryPointImageIDs = currentDeliveryPointImageIDs;
    }

    public List<Long> getRouteControlIDs() {
        return routeControlIDs;
    }

    public void setRouteControlIDs(List<Long> routeControlIDs) {
        this.routeControlIDs = routeControlIDs;
    }
}
