/*
 * Maps an id-only table managed by RSContractProdComplDelFreqDBManager; nothing in this class
 * creates or reads its rows.
 */
package abs.ra.dao;

import abs.ra.db.RSContractProdComplDelFreqDBManager;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "RSContractProdComplDelFreqDTO", daoClass = RSContractProdComplDelFreqDBManager.class)
public class RSContractProdComplDelFreqDTO {
    @DatabaseField(id = true)
    private long id;
}
