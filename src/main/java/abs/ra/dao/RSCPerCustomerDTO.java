/*
 * Maps an id-only table whose rows go through RSCPerCustomerDBManager; this class fills no rows
 * itself.
 */
package abs.ra.dao;

import abs.ra.db.RSCPerCustomerDBManager;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "RSCPerCustomerDTO", daoClass = RSCPerCustomerDBManager.class)
public class RSCPerCustomerDTO {
    @DatabaseField(id = true)
    private long id;
}
