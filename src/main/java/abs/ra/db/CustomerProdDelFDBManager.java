/*
 * ORMLite DAO for CustomerProdDelFDTO rows keyed by Long; it adds no queries, only the two
 * constructors that give the entity class to the base DAO.
 */
package abs.ra.db;

import abs.ra.dao.CustomerProdDelFDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class CustomerProdDelFDBManager extends RaBaseDaoImpl<CustomerProdDelFDTO, Long> {

    public CustomerProdDelFDBManager(Class<CustomerProdDelFDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public CustomerProdDelFDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, CustomerProdDelFDTO.class);
    }
}
