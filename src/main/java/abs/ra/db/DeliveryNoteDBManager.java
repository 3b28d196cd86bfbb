/*
 * ORMLite DAO for delivery note rows keyed by Long; it has only the two constructors that pass the
 * entity class to the shared base DAO.
 */
package abs.ra.db;

import abs.ra.dao.DeliveryNoteDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class DeliveryNoteDBManager extends RaBaseDaoImpl<DeliveryNoteDTO, Long> {

    public DeliveryNoteDBManager(Class<DeliveryNoteDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public DeliveryNoteDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, DeliveryNoteDTO.class);
    }
}
