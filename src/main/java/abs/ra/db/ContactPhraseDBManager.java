/*
 * ORMLite DAO for contact phrase rows keyed by Long; it has only two constructors that pass the
 * entity class to the shared base DAO.
 */
package abs.ra.db;

import abs.ra.dao.ContactPhraseDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class ContactPhraseDBManager extends RaBaseDaoImpl<ContactPhraseDTO, Long> {

    public ContactPhraseDBManager(Class<ContactPhraseDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public ContactPhraseDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, ContactPhraseDTO.class);
    }
}
