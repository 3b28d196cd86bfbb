/*
 * Parses the deliveryPointList of a SOAP response into ORMLite delivery point rows linked to a
 * customer by id, and stores them in one batch.
 */
package abs.ra.dao;

import abs.ra.db.DatabaseHelper;
import abs.ra.db.DeliveryPointDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "DeliveryPointDTO", daoClass = DeliveryPointDBManager.class)
public class DeliveryPointDTO {
    @DatabaseField(id = true)
    private long id;
    /**
     * Customer's server id from the CID attribute, kept as a plain number rather than a foreign
     * object.
     */
    @DatabaseField(columnName = "customer_id")
    private long customerID;
    @DatabaseField(columnName = "active_YN")
    private boolean active;

    /**
     * Every parsed point is marked active and the whole list is written in one create-or-update
     * batch after the loop.
     */
    public static void getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        List<DeliveryPointDTO> deliveryPoints = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "deliveryPointList")) {
            DeliveryPointDTO deliveryPoint = new DeliveryPointDTO();
            deliveryPoint.id = Utils.safelyParseLongAttr(item, "ID");
            deliveryPoint.customerID = Utils.safelyParseLongAttr(item, "CID");
            deliveryPoint.active = true;
            deliveryPoints.add(deliveryPoint);
        }
        DatabaseHelper.getInstance().getDeliveryPointDBManager().createOrUpdateListOfRecordsInBatch(deliveryPoints);
    }
}
