/*
 * ORMLite table mapping that declares only an id primary key column, with
 * WearerInventoryModDBManager as its DAO.
 */
package abs.ra.dao;

import abs.ra.db.WearerInventoryModDBManager;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "WearerInventoryModDTO", daoClass = WearerInventoryModDBManager.class)
public class WearerInventoryModDTO {
    @DatabaseField(id = true)
    private long id;
}
