/*
 * ORMLite DAO for delivery point rows keyed by Long; it has only the two constructors that pass
 * the entity class to the shared base DAO.
 */
package abs.ra.db;

import abs.ra.dao.DeliveryPointDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class DeliveryPointDBManager extends RaBaseDaoImpl<DeliveryPointDTO, Long> {

    public DeliveryPointDBManager(Class<DeliveryPointDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public DeliveryPointDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, DeliveryPointDTO.class);
    }
}
