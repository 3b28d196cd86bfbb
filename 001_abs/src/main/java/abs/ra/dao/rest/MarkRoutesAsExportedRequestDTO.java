package abs.ra.dao.rest;

import abs.ra.dao.RouteDownloadedDTO;

import java.util.List;

public class MarkRoutesAsExportedRequestDTO {
    private String appVersion;
    private String plantCode;
    private String mobileDeviceCode;
    private String firebaseToken;
    private List<RouteDownloadedDTO> routesList;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setPlantCode(String plantCode) {
        this.plantCode = plantCode;
    }

    public void setMobileDeviceCode(String mobileDeviceCode) {
        this.mobileDeviceCode = mobileDeviceCode;
    }

    public void setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
    }

    public void setRoutesList(List<RouteDownloadedDTO> routesList) {
        this.routesList = routesList;
    }
}
