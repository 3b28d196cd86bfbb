/*
 * Keeps the distribution points sent by the server, each tied to a customer and to a department
 * already in the local database. getDTOFromSoap reads distributionPointList, resolves each
 * department by its id and saves all points in one batch create-or-update. The department must
 * therefore be synced before the points that refer to it.
 */
package abs.ra.dao;

import abs.ra.db.ConsumptionPointDBManager;
import abs.ra.db.DatabaseHelper;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * A distribution (consumption) point of a customer's department.
 */
@DatabaseTable(tableName = "ConsumptionPointDTO", daoClass = ConsumptionPointDBManager.class)
public class ConsumptionPointDTO {
    @DatabaseField(id = true)
    private long id;
    @DatabaseField(columnName = "customer_id")
    private long customerID;
    /**
     * The flag is stored in the active_YN column.
     */
    @DatabaseField(columnName = "active_YN")
    private boolean active;
    @DatabaseField
    private String consPointDescription;
    /**
     * foreignAutoRefresh loads the whole department when a point is read, so getDepartment returns
     * a filled object rather than one holding only its id.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "department_id")
    private DepartmentDTO department;
    /**
     * deliveryPointID is not set by getDTOFromSoap.
     */
    @DatabaseField
    private long deliveryPointID;

    public static void getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        List<ConsumptionPointDTO> consumptionPoints = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "distributionPointList")) {
            ConsumptionPointDTO consumptionPoint = new ConsumptionPointDTO();
            consumptionPoint.id = Utils.safelyParseLongAttr(item, "ID");
            consumptionPoint.customerID = Utils.safelyParseLongAttr(item, "CID");
            // Every point received from the server is stored as active.
            consumptionPoint.active = true;
            consumptionPoint.consPointDescription = Utils.safelyParseStringAttr(item, "D");
            // The department is read from the local table; an unknown DEPID leaves the department
            // null, since ORMLite's queryForId returns null when no row matches.
            consumptionPoint.department = DatabaseHelper.getInstance().getDepartmentDBMgr()
                    .queryForId(Utils.safelyParseLongAttr(item, "DEPID"));
            consumptionPoints.add(consumptionPoint);
        }
        // All points are written in one batch after the loop, not one by one.
        DatabaseHelper.getInstance().getConsumptionPointDBManager().createOrUpdateListOfRecordsInBatch(consumptionPoints);
    }

    public long getId() {
        return id;
    }

    public String getConsPointDescription() {
        return consPointDescription;
    }

    public DepartmentDTO getDepartment() {
        return department;
    }
}
