/*
 * ORMLite table mapping whose only column is the id primary key, with StopDataDBManager as its
 * DAO.
 */
package abs.ra.dao;

import abs.ra.db.StopDataDBManager;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "StopDataDTO", daoClass = StopDataDBManager.class)
public class StopDataDTO {
    @DatabaseField(id = true)
    private long id;
}
