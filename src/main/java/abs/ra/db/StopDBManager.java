/*
 * Data-access object for StopDTO rows keyed by Long; both constructors defer to RaBaseDaoImpl.
 */
package abs.ra.db;

import abs.ra.dao.RaBaseDaoImpl;
import abs.ra.dao.StopDTO;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class StopDBManager extends RaBaseDaoImpl<StopDTO, Long> {

    public StopDBManager(Class<StopDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public StopDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, StopDTO.class);
    }
}
