/*
 * ORMLite mapping for the TransportItemDTO table with a single id primary key column, handled by
 * TransportItemsDBManager.
 */
package abs.ra.dao;

import abs.ra.db.TransportItemsDBManager;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "TransportItemDTO", daoClass = TransportItemsDBManager.class)
public class TransportItemDTO {
    @DatabaseField(id = true)
    private long id;
}
