/*
 * ORMLite DAO for CustomerSBCHistoryDTO rows keyed by Long; it adds no queries, only the two
 * constructors that pass the entity class to the shared base DAO.
 */
package abs.ra.db;

import abs.ra.dao.CustomerSBCHistoryDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class CustomerSBCHistoryDBManager extends RaBaseDaoImpl<CustomerSBCHistoryDTO, Long> {

    public CustomerSBCHistoryDBManager(Class<CustomerSBCHistoryDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public CustomerSBCHistoryDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, CustomerSBCHistoryDTO.class);
    }
}
