/*
 * Data-access object for ModificationDTO rows keyed by Long, built either from the entity class or
 * from an open ConnectionSource, with no methods of its own.
 */
package abs.ra.db;

import abs.ra.dao.ModificationDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class ModificationDBManager extends RaBaseDaoImpl<ModificationDTO, Long> {

    public ModificationDBManager(Class<ModificationDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public ModificationDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, ModificationDTO.class);
    }
}
