/*
 * Maps an ORMLite table that holds only a primary key, whose value the caller sets because it is
 * not generated.
 */
package abs.ra.dao;

import abs.ra.db.GlobalDBManager;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "GlobalDTO", daoClass = GlobalDBManager.class)
public class GlobalDTO {
    @DatabaseField(id = true)
    private long id;
}
