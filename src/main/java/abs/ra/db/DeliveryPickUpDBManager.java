/*
 * ORMLite DAO for delivery pick-up rows keyed by Long; it holds only the two constructors that
 * hand the entity class to the shared base DAO.
 */
package abs.ra.db;

import abs.ra.dao.DeliveryPickUpDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class DeliveryPickUpDBManager extends RaBaseDaoImpl<DeliveryPickUpDTO, Long> {

    public DeliveryPickUpDBManager(Class<DeliveryPickUpDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public DeliveryPickUpDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, DeliveryPickUpDTO.class);
    }
}
