/*
 * ORMLite row of ConfigurationDetailDTO that declares only an assigned id and uses the default
 * DAO.
 */
package abs.ra.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ConfigurationDetailDTO")
public class ConfigurationDetailDTO {
    @DatabaseField(id = true)
    private long id;
}
