/*
 * ORMLite DAO for ContactPersonFunctionDTO rows keyed by Long; it adds no queries, only the two
 * constructors that hand the entity class to the base DAO.
 */
package abs.ra.db;

import abs.ra.dao.ContactPersonFunctionDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class ContactPersonFunctionDBManager extends RaBaseDaoImpl<ContactPersonFunctionDTO, Long> {

    public ContactPersonFunctionDBManager(Class<ContactPersonFunctionDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public ContactPersonFunctionDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, ContactPersonFunctionDTO.class);
    }
}
