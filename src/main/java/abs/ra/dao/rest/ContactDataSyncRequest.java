/*
 * Request body for a contact data sync. On top of what DeviceRequestDTO carries, it adds the
 * transactions to upload and an optional route control ID.
 */
package abs.ra.dao.rest;

import abs.ra.dao.TransactionDTO;

import java.util.List;

public class ContactDataSyncRequest extends DeviceRequestDTO {
    private List<TransactionDTO> transList;
    private Long routeControlID;

    public void setTransList(List<TransactionDTO> transList) {
        this.transList = transList;
    }

    public void setRouteControlID(Long routeControlID) {
        this.routeControlID = routeControlID;
    }
}
