/*
 * ORMLite DAO for global rows keyed by Long; it has only two constructors that pass the entity
 * class to the base DAO.
 */
package abs.ra.db;

import abs.ra.dao.GlobalDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class GlobalDBManager extends RaBaseDaoImpl<GlobalDTO, Long> {

    public GlobalDBManager(Class<GlobalDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public GlobalDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, GlobalDTO.class);
    }
}
