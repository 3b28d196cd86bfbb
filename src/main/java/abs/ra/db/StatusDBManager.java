/*
 * Data-access object for StatusDTO rows keyed by Long; the constructors only forward the entity
 * class or a ConnectionSource to RaBaseDaoImpl.
 */
package abs.ra.db;

import abs.ra.dao.RaBaseDaoImpl;
import abs.ra.dao.StatusDTO;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class StatusDBManager extends RaBaseDaoImpl<StatusDTO, Long> {

    public StatusDBManager(Class<StatusDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public StatusDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, StatusDTO.class);
    }
}
