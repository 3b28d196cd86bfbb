/*
 * Maps an id-only table managed by RSContractProdChngDBManager; nothing in this class creates or
 * reads its rows.
 */
package abs.ra.dao;

import abs.ra.db.RSContractProdChngDBManager;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "RSContractProdChngDTO", daoClass = RSContractProdChngDBManager.class)
public class RSContractProdChngDTO {
    @DatabaseField(id = true)
    private long id;
}
