/*
 * Data-access object for StatementLineDTO rows keyed by Long, constructed from the entity class or
 * an open ConnectionSource, with no extra queries.
 */
package abs.ra.db;

import abs.ra.dao.RaBaseDaoImpl;
import abs.ra.dao.StatementLineDTO;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class StatementLineDBManager extends RaBaseDaoImpl<StatementLineDTO, Long> {

    public StatementLineDBManager(Class<StatementLineDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public StatementLineDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, StatementLineDTO.class);
    }
}
