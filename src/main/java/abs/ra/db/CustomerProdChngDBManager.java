/*
 * ORMLite DAO for CustomerProdChngDTO rows keyed by Long; it adds no queries, only the two
 * constructors that give the entity class to the base DAO.
 */
package abs.ra.db;

import abs.ra.dao.CustomerProdChngDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class CustomerProdChngDBManager extends RaBaseDaoImpl<CustomerProdChngDTO, Long> {

    public CustomerProdChngDBManager(Class<CustomerProdChngDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public CustomerProdChngDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, CustomerProdChngDTO.class);
    }
}
