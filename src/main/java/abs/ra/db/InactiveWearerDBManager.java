/*
 * ORMLite DAO for inactive wearer rows keyed by Long, whose two constructors point the base DAO's
 * activeColumnName at this table's column.
 */
package abs.ra.db;

import abs.ra.dao.InactiveWearerDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * Inactive wearers carry their own active column, activeYN.
 */
public class InactiveWearerDBManager extends RaBaseDaoImpl<InactiveWearerDTO, Long> {

    public InactiveWearerDBManager(Class<InactiveWearerDTO> dataClass) throws SQLException {
        super(dataClass);
        // Java runs super(...) first, so the name is set right after it, and both constructors set
        // it so either way of building the DAO sees "activeYN".
        activeColumnName = "activeYN";
    }

    public InactiveWearerDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, InactiveWearerDTO.class);
        activeColumnName = "activeYN";
    }
}
