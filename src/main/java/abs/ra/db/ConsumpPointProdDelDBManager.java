/*
 * ORMLite DAO for ConsumpPointProdDelDTO rows keyed by Long; it adds nothing but the two
 * constructors that hand the entity class to the base DAO.
 */
package abs.ra.db;

import abs.ra.dao.ConsumpPointProdDelDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class ConsumpPointProdDelDBManager extends RaBaseDaoImpl<ConsumpPointProdDelDTO, Long> {

    public ConsumpPointProdDelDBManager(Class<ConsumpPointProdDelDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public ConsumpPointProdDelDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, ConsumpPointProdDelDTO.class);
    }
}
