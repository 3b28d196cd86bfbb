/*
 * ORMLite DAO for configuration rows keyed by Long; it adds no queries, only the two constructors
 * that hand the entity class to the shared base DAO.
 */
package abs.ra.db;

import abs.ra.dao.ConfigurationDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class ConfigurationDBManager extends RaBaseDaoImpl<ConfigurationDTO, Long> {

    public ConfigurationDBManager(Class<ConfigurationDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public ConfigurationDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, ConfigurationDTO.class);
    }
}
