package abs.ra.dao.rest;

import abs.ra.dao.TransactionDTO;

import java.util.List;

public class ContactDataSyncRequest {
    private String appVersion;
    private String plantCode;
    private String mobileDeviceCode;
    private List<TransactionDTO> transList;
    private Long routeControlID;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setPlantCode(String plantCode) {
        this.plantCode = plantCode;
    }

    public void setMobileDeviceCode(String mobileDeviceCode) {
        this.mobileDeviceCode = mobileDeviceCode;
    }

    public void setTransList(List<TransactionDTO> transList) {
        this.transList = transList;
    }

    public void setRouteControlID(Long routeControlID) {
        this.routeControlID = routeControlID;
    }
}
