/*
 * Maps a table that holds only a primary key, which the caller must set because the database does
 * not generate it.
 */
package abs.ra.dao;

import abs.ra.db.MatCarryUnitContentDBManager;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "MatCarryUnitContentDTO", daoClass = MatCarryUnitContentDBManager.class)
public class MatCarryUnitContentDTO {
    @DatabaseField(id = true)
    private long id;
}
