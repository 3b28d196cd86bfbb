/*
 * Reads the flagList of a sync response into flag records that hold only an ID, marks each one
 * active and writes them all to the flag manager in one batch call.
 */
package abs.ra.dao;

import abs.ra.db.DatabaseHelper;
import abs.ra.db.FlagDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "FlagDTO", daoClass = FlagDBManager.class)
public class FlagDTO {
    @DatabaseField(id = true)
    private long id;
    @DatabaseField(columnName = "active_YN")
    private boolean active;

    public static void getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        List<FlagDTO> flags = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "flagList")) {
            FlagDTO flag = new FlagDTO();
            flag.id = Utils.safelyParseLongAttr(item, "ID");
            // Every received flag is set active; the value is not read from the item.
            flag.active = true;
            flags.add(flag);
        }
        DatabaseHelper.getInstance().getFlagDBMgr().createOrUpdateListOfRecordsInBatch(flags);
    }
}
