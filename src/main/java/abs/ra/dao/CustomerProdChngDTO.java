/*
 * Maps an ORMLite table whose only column is a primary key supplied by code, not generated.
 */
package abs.ra.dao;

import abs.ra.db.CustomerProdChngDBManager;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "CustomerProdChngDTO", daoClass = CustomerProdChngDBManager.class)
public class CustomerProdChngDTO {
    @DatabaseField(id = true)
    private long id;
}
