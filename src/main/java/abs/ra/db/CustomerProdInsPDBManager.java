/*
 * ORMLite DAO for CustomerProdInsPDTO rows keyed by Long; it adds no queries, only the two
 * constructors that give the entity class to the base DAO.
 */
package abs.ra.db;

import abs.ra.dao.CustomerProdInsPDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class CustomerProdInsPDBManager extends RaBaseDaoImpl<CustomerProdInsPDTO, Long> {

    public CustomerProdInsPDBManager(Class<CustomerProdInsPDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public CustomerProdInsPDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, CustomerProdInsPDTO.class);
    }
}
