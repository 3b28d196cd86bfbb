/*
 * Upserts the relief driver list of a download response in one batch, as rows that hold only the
 * server ID.
 */
package abs.ra.dao;

import abs.ra.db.DatabaseHelper;
import abs.ra.db.ReliefDriverDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "ReliefDriverDTO", daoClass = ReliefDriverDBManager.class)
public class ReliefDriverDTO {
    @DatabaseField(id = true)
    private long id;

    public static void getDTOFromSoap(SoapObject response) {
        List<ReliefDriverDTO> reliefDrivers = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "reliefDriversList")) {
            ReliefDriverDTO reliefDriver = new ReliefDriverDTO();
            // Upserting by id means a driver sent again replaces its row instead of adding a
            // second one. Duplicate IDs within one response end up as a single row.
            reliefDriver.id = Utils.safelyParseLongAttr(item, "ID");
            reliefDrivers.add(reliefDriver);
        }
        DatabaseHelper.getInstance().getReliefDriverDBManager().createOrUpdateListOfRecordsInBatch(reliefDrivers);
    }
}
