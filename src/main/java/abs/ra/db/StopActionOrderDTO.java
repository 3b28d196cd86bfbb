/*
 * Table entity holding only an id, filled from a SOAP response: getDTOFromSoap reads each item of
 * stopActionOrderList, takes its ID attribute and stores the collected list through the DAO
 * obtained from DatabaseHelper.
 */
package abs.ra.db;

import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "StopActionOrderDTO", daoClass = StopActionOrderDBManager.class)
public class StopActionOrderDTO {
    @DatabaseField(id = true)
    private long id;

    public static void getDTOFromSoap(SoapObject response) {
        List<StopActionOrderDTO> stopActionOrders = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "stopActionOrderList")) {
            StopActionOrderDTO stopActionOrder = new StopActionOrderDTO();
            stopActionOrder.id = Utils.safelyParseLongAttr(item, "ID");
            stopActionOrders.add(stopActionOrder);
        }
        // The whole list is handed over in one batch after the loop; with no items an empty list
        // is passed.
        DatabaseHelper.getInstance().getStopActionOrderDBManager().createOrUpdateListOfRecordsInBatch(stopActionOrders);
    }
}
