/*
 * ORMLite DAO for contact cause rows keyed by Long; it has only the two constructors that pass the
 * entity class to the base DAO.
 */
package abs.ra.db;

import abs.ra.dao.ContactCauseDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class ContactCauseDBManager extends RaBaseDaoImpl<ContactCauseDTO, Long> {

    public ContactCauseDBManager(Class<ContactCauseDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public ContactCauseDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, ContactCauseDTO.class);
    }
}
