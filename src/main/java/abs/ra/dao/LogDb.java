/*
 * Maps a log table whose key the database generates on insert.
 */
package abs.ra.dao;

import abs.ra.db.LogDbManager;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "LogDb", daoClass = LogDbManager.class)
public class LogDb {
    @DatabaseField(generatedId = true)
    private long id;
}
