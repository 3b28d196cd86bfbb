/*
 * Maps an id-only table managed by RSContractProdDelFDBManager; nothing in this class creates or
 * reads its rows.
 */
package abs.ra.dao;

import abs.ra.db.RSContractProdDelFDBManager;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "RSContractProdDelFDTO", daoClass = RSContractProdDelFDBManager.class)
public class RSContractProdDelFDTO {
    @DatabaseField(id = true)
    private long id;
}
