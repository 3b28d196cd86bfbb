/*
 * ORMLite row of BusinessHoursDTO with an id assigned from outside and BusinessHourDBManager as
 * its DAO.
 */
package abs.ra.dao;

import abs.ra.db.BusinessHourDBManager;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "BusinessHoursDTO", daoClass = BusinessHourDBManager.class)
public class BusinessHoursDTO {
    @DatabaseField(id = true)
    private long id;
}
