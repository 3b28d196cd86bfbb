/*
 * Reads the departmentList of a sync response into department records, each with its ID, a
 * customer ID from CID and a description from D, marks each one active and writes the whole list
 * to the department manager in one batch call.
 */
package abs.ra.dao;

import abs.ra.db.DatabaseHelper;
import abs.ra.db.DepartmentDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "DepartmentDTO", daoClass = DepartmentDBManager.class)
public class DepartmentDTO {
    @DatabaseField(id = true)
    private long id;
    /**
     * These column names fix the table schema, so renaming the Java fields leaves stored rows
     * readable.
     */
    @DatabaseField(columnName = "customer_id")
    private long customerID;
    @DatabaseField(columnName = "active_YN")
    private boolean active;
    @DatabaseField
    private String departmentDescription;
    @DatabaseField
    private String serviceDays;

    public static void getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        List<DepartmentDTO> departments = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "departmentList")) {
            DepartmentDTO department = new DepartmentDTO();
            department.id = Utils.safelyParseLongAttr(item, "ID");
            department.customerID = Utils.safelyParseLongAttr(item, "CID");
            // Every received department is stored as active; serviceDays is not filled here and
            // stays null.
            department.active = true;
            department.departmentDescription = Utils.safelyParseStringAttr(item, "D");
            departments.add(department);
        }
        DatabaseHelper.getInstance().getDepartmentDBMgr().createOrUpdateListOfRecordsInBatch(departments);
    }

    public String getDepartmentDescription() {
        return departmentDescription;
    }
}
