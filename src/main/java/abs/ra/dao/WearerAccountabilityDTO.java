/*
 * ORMLite table mapping with only an id primary key column; WearerAccountabilityDBManager serves
 * as its DAO class.
 */
package abs.ra.dao;

import abs.ra.db.WearerAccountabilityDBManager;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "WearerAccountabilityDTO", daoClass = WearerAccountabilityDBManager.class)
public class WearerAccountabilityDTO {
    @DatabaseField(id = true)
    private long id;
}
