/*
 * Maps a delivery note row to ORMLite with a code-supplied key, an id code and a nullable colli
 * count.
 */
package abs.ra.dao;

import abs.ra.db.DeliveryNoteDBManager;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "DeliveryNoteDTO", daoClass = DeliveryNoteDBManager.class)
public class DeliveryNoteDTO {
    @DatabaseField(id = true)
    private long id;
    @DatabaseField
    private String deliveryIdCode;
    @DatabaseField
    private Long numberOfColli;
}
