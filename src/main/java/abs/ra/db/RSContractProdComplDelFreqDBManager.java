/*
 * Data-access object for RSContractProdComplDelFreqDTO rows keyed by Long, relying entirely on
 * RaBaseDaoImpl; one constructor takes the entity class, the other a ConnectionSource.
 */
package abs.ra.db;

import abs.ra.dao.RSContractProdComplDelFreqDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class RSContractProdComplDelFreqDBManager extends RaBaseDaoImpl<RSContractProdComplDelFreqDTO, Long> {

    public RSContractProdComplDelFreqDBManager(Class<RSContractProdComplDelFreqDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public RSContractProdComplDelFreqDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, RSContractProdComplDelFreqDTO.class);
    }
}
