package abs.ra.db;

import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * An active truck of the plant.
 */
@DatabaseTable(tableName = "TruckDTO", daoClass = TruckDBManager.class)
public class TruckDTO {
    public static final String COLUMN_TRUCK_CODE = "truckCode";

    @DatabaseField(id = true)
    private long id;
    @DatabaseField(columnName = COLUMN_TRUCK_CODE)
    private String truckCode;

    public static void getDTOFromSoap(SoapObject response) {
        List<TruckDTO> trucks = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "activeTruckList")) {
            TruckDTO truck = new TruckDTO();
            truck.id = Utils.safelyParseLongAttr(item, "ID");
            truck.truckCode = Utils.safelyParseStringAttr(item, "TC");
            trucks.add(truck);
        }
        DatabaseHelper.getInstance().getTruckDBManager().createOrUpdateListOfRecordsInBatch(trucks);
    }
}
