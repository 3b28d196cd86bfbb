package abs.ra.dao.rest;

import abs.ra.dao.TransactionDTO;

import java.util.List;

/**
 * The body of the REST upload: the device and the transactions to store. The download sends it
 * without transactions.
 */
public class UploadRequestDTO {
    private String appVersion;
    private String plantCode;
    private String mobileDeviceCode;
    private List<TransactionDTO> transList;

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
}
