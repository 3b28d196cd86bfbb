/*
 * Request body for the delivery point image sync: it adds the ids of the images the device holds
 * and a list of route control ids to the device fields it inherits.
 */
package abs.ra.dao.rest;

import java.util.List;

public class DeliveryPointImagesSynchronizeRequest extends DeviceRequestDTO {
    private List<Long> currentDeliveryPointImageIDs;
    private List<Long> routeControlIDs;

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
