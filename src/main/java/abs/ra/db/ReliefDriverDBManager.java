package abs.ra.db;

import abs.ra.dao.RaBaseDaoImpl;
import abs.ra.dao.ReliefDriverDTO;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO for ReliefDriverDTO rows keyed by Long, with no queries of its own.
 */
public class ReliefDriverDBManager extends RaBaseDaoImpl<ReliefDriverDTO, Long> {

    public ReliefDriverDBManager(Class<ReliefDriverDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public ReliefDriverDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, ReliefDriverDTO.class);
    }
}
