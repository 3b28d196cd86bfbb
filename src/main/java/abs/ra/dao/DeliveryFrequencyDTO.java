/*
 * Parses the delFreqList of a SOAP response into ORMLite rows that hold only the server's ID, then
 * writes them in a single batch.
 */
package abs.ra.dao;

import abs.ra.db.DatabaseHelper;
import abs.ra.db.DeliveryFrequencyDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "DeliveryFrequencyDTO", daoClass = DeliveryFrequencyDBManager.class)
public class DeliveryFrequencyDTO {
    /**
     * Server id, not generated.
     */
    @DatabaseField(id = true)
    private long id;

    /**
     * Collects every row before the one batch call, so a parse failure partway leaves this table
     * unchanged by the call.
     */
    public static void getDTOFromSoap(SoapObject response) {
        List<DeliveryFrequencyDTO> deliveryFrequencys = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "delFreqList")) {
            DeliveryFrequencyDTO deliveryFrequency = new DeliveryFrequencyDTO();
            deliveryFrequency.id = Utils.safelyParseLongAttr(item, "ID");
            deliveryFrequencys.add(deliveryFrequency);
        }
        DatabaseHelper.getInstance().getDeliveryFrequencyDBManager().createOrUpdateListOfRecordsInBatch(deliveryFrequencys);
    }
}
