/*
 * Turns the statusList entries of a sync response into StatusDTO rows and saves them together in
 * one batch call.
 */
package abs.ra.dao;

import abs.ra.db.DatabaseHelper;
import abs.ra.db.StatusDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * A status a work order (type WO) or another document can be in.
 */
@DatabaseTable(tableName = "StatusDTO", daoClass = StatusDBManager.class)
public class StatusDTO {
    @DatabaseField(id = true)
    private long id;
    @DatabaseField
    private String statusCode;
    @DatabaseField
    private String statusType;

    public static void getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        List<StatusDTO> statuses = new ArrayList<>();
        // Each entry yields one row keyed by its server ID, with its status code and status type.
        for (SoapObject item : Utils.getSoapList(response, "statusList")) {
            StatusDTO status = new StatusDTO();
            status.id = Utils.safelyParseLongAttr(item, "ID");
            status.statusCode = Utils.safelyParseStringAttr(item, "SC");
            status.statusType = Utils.safelyParseStringAttr(item, "STYPE");
            statuses.add(status);
        }
        // Statuses are collected first and written in a single call, rather than one database call
        // per entry.
        DatabaseHelper.getInstance().getStatusDBManager().createOrUpdateListOfRecordsInBatch(statuses);
    }
}
