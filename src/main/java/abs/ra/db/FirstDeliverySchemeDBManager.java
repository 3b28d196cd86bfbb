/*
 * ORMLite DAO for first delivery scheme rows keyed by Long; it holds only the two constructors
 * that hand the entity class to the shared base DAO.
 */
package abs.ra.db;

import abs.ra.dao.FirstDeliverySchemeDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class FirstDeliverySchemeDBManager extends RaBaseDaoImpl<FirstDeliverySchemeDTO, Long> {

    public FirstDeliverySchemeDBManager(Class<FirstDeliverySchemeDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public FirstDeliverySchemeDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, FirstDeliverySchemeDTO.class);
    }
}
