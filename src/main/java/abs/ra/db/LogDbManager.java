/*
 * ORMLite DAO for LogDb rows keyed by Long; it has only two constructors that pass the entity
 * class to the base DAO.
 */
package abs.ra.db;

import abs.ra.dao.LogDb;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class LogDbManager extends RaBaseDaoImpl<LogDb, Long> {

    public LogDbManager(Class<LogDb> dataClass) throws SQLException {
        super(dataClass);
    }

    public LogDbManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, LogDb.class);
    }
}
