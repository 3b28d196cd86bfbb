/*
 * Maps an id-only table managed by RSContractProdInsPDBManager; nothing in this class creates or
 * reads its rows.
 */
package abs.ra.dao;

import abs.ra.db.RSContractProdInsPDBManager;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "RSContractProdInsPDTO", daoClass = RSContractProdInsPDBManager.class)
public class RSContractProdInsPDTO {
    @DatabaseField(id = true)
    private long id;
}
