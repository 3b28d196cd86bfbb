/*
 * ORMLite-mapped row holding just a key that the code sets rather than the database generating.
 */
package abs.ra.dao;

import abs.ra.db.CustomerProdInsPDBManager;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "CustomerProdInsPDTO", daoClass = CustomerProdInsPDBManager.class)
public class CustomerProdInsPDTO {
    @DatabaseField(id = true)
    private long id;
}
