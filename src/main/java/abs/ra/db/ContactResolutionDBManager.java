/*
 * ORMLite DAO for contact resolution rows keyed by Long; it holds only two constructors that give
 * the entity class to the shared base DAO.
 */
package abs.ra.db;

import abs.ra.dao.ContactResolutionDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class ContactResolutionDBManager extends RaBaseDaoImpl<ContactResolutionDTO, Long> {

    public ContactResolutionDBManager(Class<ContactResolutionDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public ContactResolutionDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, ContactResolutionDTO.class);
    }
}
