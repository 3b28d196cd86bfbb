/*
 * Data-access object for ModificationGroupDTO rows keyed by Long; both constructors hand the
 * entity class, and optionally a ConnectionSource, to RaBaseDaoImpl without further setup.
 */
package abs.ra.db;

import abs.ra.dao.ModificationGroupDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class ModificationGroupDBManager extends RaBaseDaoImpl<ModificationGroupDTO, Long> {

    public ModificationGroupDBManager(Class<ModificationGroupDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public ModificationGroupDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, ModificationGroupDTO.class);
    }
}
