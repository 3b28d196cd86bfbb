/*
 * Data-access object for RSContractDTO rows keyed by Long, built from the entity class or an open
 * ConnectionSource, adding no queries.
 */
package abs.ra.db;

import abs.ra.dao.RSContractDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class RSContractDBManager extends RaBaseDaoImpl<RSContractDTO, Long> {

    public RSContractDBManager(Class<RSContractDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public RSContractDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, RSContractDTO.class);
    }
}
