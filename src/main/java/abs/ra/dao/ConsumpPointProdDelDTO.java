/*
 * ORMLite row of ConsumpPointProdDelDTO with an assigned id and ConsumpPointProdDelDBManager as
 * its DAO.
 */
package abs.ra.dao;

import abs.ra.db.ConsumpPointProdDelDBManager;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ConsumpPointProdDelDTO", daoClass = ConsumpPointProdDelDBManager.class)
public class ConsumpPointProdDelDTO {
    @DatabaseField(id = true)
    private long id;
}
