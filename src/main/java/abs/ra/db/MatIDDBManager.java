/*
 * Data-access object for MatIDDTO rows keyed by Long; the constructors pass either the entity
 * class or a ConnectionSource to RaBaseDaoImpl.
 */
package abs.ra.db;

import abs.ra.dao.MatIDDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class MatIDDBManager extends RaBaseDaoImpl<MatIDDTO, Long> {

    public MatIDDBManager(Class<MatIDDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public MatIDDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, MatIDDTO.class);
    }
}
