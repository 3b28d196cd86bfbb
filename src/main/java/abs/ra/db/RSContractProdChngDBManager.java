/*
 * Data-access object for RSContractProdChngDTO rows keyed by Long; both constructors forward the
 * entity class, one also a ConnectionSource, to RaBaseDaoImpl.
 */
package abs.ra.db;

import abs.ra.dao.RSContractProdChngDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class RSContractProdChngDBManager extends RaBaseDaoImpl<RSContractProdChngDTO, Long> {

    public RSContractProdChngDBManager(Class<RSContractProdChngDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public RSContractProdChngDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, RSContractProdChngDTO.class);
    }
}
