/*
 * ORMLite DAO for MAATHeaderDTO rows keyed by Long; it adds no queries, only two constructors that
 * pass the entity class to the base DAO.
 */
package abs.ra.db;

import abs.ra.dao.MAATHeaderDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class MAATHeaderDBManager extends RaBaseDaoImpl<MAATHeaderDTO, Long> {

    public MAATHeaderDBManager(Class<MAATHeaderDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public MAATHeaderDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, MAATHeaderDTO.class);
    }
}
