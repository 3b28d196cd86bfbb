/*
 * Data-access object for RSContractProdDelFDTO rows keyed by Long; the constructors forward the
 * entity class or a ConnectionSource to RaBaseDaoImpl unchanged.
 */
package abs.ra.db;

import abs.ra.dao.RSContractProdDelFDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class RSContractProdDelFDBManager extends RaBaseDaoImpl<RSContractProdDelFDTO, Long> {

    public RSContractProdDelFDBManager(Class<RSContractProdDelFDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public RSContractProdDelFDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, RSContractProdDelFDTO.class);
    }
}
