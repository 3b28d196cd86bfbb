/*
 * Reads the lockerList of a sync response into locker records with an ID and a customer ID from
 * CID, marks each one active and writes them through the locker manager in one batch call.
 */
package abs.ra.dao;

import abs.ra.db.DatabaseHelper;
import abs.ra.db.LockerDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "LockerDTO", daoClass = LockerDBManager.class)
public class LockerDTO {
    @DatabaseField(id = true)
    private long id;
    @DatabaseField(columnName = "customer_id")
    private long customerID;
    @DatabaseField(columnName = "active_YN")
    private boolean active;

    public static void getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        List<LockerDTO> lockers = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "lockerList")) {
            LockerDTO locker = new LockerDTO();
            locker.id = Utils.safelyParseLongAttr(item, "ID");
            locker.customerID = Utils.safelyParseLongAttr(item, "CID");
            // Active is set true for every received locker; the value is not read from the item.
            locker.active = true;
            lockers.add(locker);
        }
        DatabaseHelper.getInstance().getLockerDBMgr().createOrUpdateListOfRecordsInBatch(lockers);
    }
}
