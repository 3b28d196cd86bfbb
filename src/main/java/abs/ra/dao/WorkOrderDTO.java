/*
 * ORMLite row for a work order with its own id and foreign links to a wearer and a status. Loading
 * a row fills in only the ids of those linked objects.
 */
package abs.ra.dao;

import abs.ra.db.WorkOrderDBManager;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "WorkOrderDTO", daoClass = WorkOrderDBManager.class)
public class WorkOrderDTO {
    @DatabaseField(id = true)
    private long id;
    @DatabaseField(foreign = true, columnName = "wearer_id")
    private WearerDTO wearer;
    @DatabaseField(foreign = true, columnName = "statusDTO_id")
    private StatusDTO statusDTO;
}
