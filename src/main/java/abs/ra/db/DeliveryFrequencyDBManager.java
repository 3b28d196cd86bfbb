/*
 * ORMLite DAO for delivery frequency rows keyed by Long; it holds only the two constructors that
 * hand the entity class to the shared base DAO.
 */
package abs.ra.db;

import abs.ra.dao.DeliveryFrequencyDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class DeliveryFrequencyDBManager extends RaBaseDaoImpl<DeliveryFrequencyDTO, Long> {

    public DeliveryFrequencyDBManager(Class<DeliveryFrequencyDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public DeliveryFrequencyDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, DeliveryFrequencyDTO.class);
    }
}
