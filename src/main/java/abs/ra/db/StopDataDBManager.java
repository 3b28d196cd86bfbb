/*
 * Data-access object for StopDataDTO rows keyed by Long, built from the entity class or an open
 * ConnectionSource, with no methods of its own.
 */
package abs.ra.db;

import abs.ra.dao.RaBaseDaoImpl;
import abs.ra.dao.StopDataDTO;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class StopDataDBManager extends RaBaseDaoImpl<StopDataDTO, Long> {

    public StopDataDBManager(Class<StopDataDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public StopDataDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, StopDataDTO.class);
    }
}
