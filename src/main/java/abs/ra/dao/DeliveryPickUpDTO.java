/*
 * Parses the deliveryPickUpList of a SOAP response into ORMLite rows carrying only the server's ID
 * and stores them together in one batch.
 */
package abs.ra.dao;

import abs.ra.db.DatabaseHelper;
import abs.ra.db.DeliveryPickUpDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "DeliveryPickUpDTO", daoClass = DeliveryPickUpDBManager.class)
public class DeliveryPickUpDTO {
    /**
     * Server id, not generated.
     */
    @DatabaseField(id = true)
    private long id;

    /**
     * Builds all rows first and writes them with one create-or-update batch call on the pick-up DB
     * manager; nothing is returned.
     */
    public static void getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        List<DeliveryPickUpDTO> deliveryPickUps = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "deliveryPickUpList")) {
            DeliveryPickUpDTO deliveryPickUp = new DeliveryPickUpDTO();
            deliveryPickUp.id = Utils.safelyParseLongAttr(item, "ID");
            deliveryPickUps.add(deliveryPickUp);
        }
        DatabaseHelper.getInstance().getDeliveryPickUpDBManager().createOrUpdateListOfRecordsInBatch(deliveryPickUps);
    }
}
