/*
 * ORMLite DAO for locker rows keyed by Long; it has only two constructors that pass the entity
 * class to the base DAO.
 */
package abs.ra.db;

import abs.ra.dao.LockerDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class LockerDBManager extends RaBaseDaoImpl<LockerDTO, Long> {

    public LockerDBManager(Class<LockerDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public LockerDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, LockerDTO.class);
    }
}
