/*
 * ORMLite DAO for flag rows keyed by Long; it has only two constructors that pass the entity class
 * to the base DAO.
 */
package abs.ra.db;

import abs.ra.dao.FlagDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class FlagDBManager extends RaBaseDaoImpl<FlagDTO, Long> {

    public FlagDBManager(Class<FlagDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public FlagDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, FlagDTO.class);
    }
}
