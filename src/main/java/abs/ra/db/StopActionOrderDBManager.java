/*
 * Data-access object for StopActionOrderDTO rows keyed by Long; that entity's table annotation
 * names this class as its DAO.
 */
package abs.ra.db;

import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class StopActionOrderDBManager extends RaBaseDaoImpl<StopActionOrderDTO, Long> {

    public StopActionOrderDBManager(Class<StopActionOrderDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public StopActionOrderDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, StopActionOrderDTO.class);
    }
}
