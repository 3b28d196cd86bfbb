/*
 * ORMLite DAO for contact category rows keyed by Long; it has only the two constructors that pass
 * the entity class on to the shared base DAO.
 */
package abs.ra.db;

import abs.ra.dao.ContactCategoryDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class ContactCategoryDBManager extends RaBaseDaoImpl<ContactCategoryDTO, Long> {

    public ContactCategoryDBManager(Class<ContactCategoryDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public ContactCategoryDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, ContactCategoryDTO.class);
    }
}
