/*
 * Data-access object for RSContractProdInsPDTO rows keyed by Long, constructed from the entity
 * class or an open ConnectionSource, with no queries of its own.
 */
package abs.ra.db;

import abs.ra.dao.RSContractProdInsPDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class RSContractProdInsPDBManager extends RaBaseDaoImpl<RSContractProdInsPDTO, Long> {

    public RSContractProdInsPDBManager(Class<RSContractProdInsPDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public RSContractProdInsPDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, RSContractProdInsPDTO.class);
    }
}
