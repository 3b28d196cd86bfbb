/*
 * Reply to the image sync with an error code and the delivery point image records sent back; this
 * class only reads the two fields.
 */
package abs.ra.dao.rest;

import abs.ra.dao.DeliveryPointImageDTO;

import java.util.List;

public class DeliveryPointImagesSynchronizeResponse {
    private String errorCode;
    private List<DeliveryPointImageDTO> deliveryPointImages;

    public String getErrorCode() {
        return errorCode;
    }

    public List<DeliveryPointImageDTO> getDeliveryPointImages() {
        return deliveryPointImages;
    }
}
