/*
 * Request body that marks routes as exported: it adds a Firebase token and the list of downloaded
 * routes to the device fields it inherits.
 */
package abs.ra.dao.rest;

import abs.ra.dao.RouteDownloadedDTO;

import java.util.List;

public class MarkRoutesAsExportedRequestDTO extends DeviceRequestDTO {
    private String firebaseToken;
    private List<RouteDownloadedDTO> routesList;

    public void setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
    }

    public void setRoutesList(List<RouteDownloadedDTO> routesList) {
        this.routesList = routesList;
    }
}
