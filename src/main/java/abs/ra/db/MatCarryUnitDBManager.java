/*
 * Data-access object for MatCarryUnitDTO rows keyed by Long, adding nothing to RaBaseDaoImpl; one
 * constructor takes the entity class, the other an open ConnectionSource.
 */
package abs.ra.db;

import abs.ra.dao.MatCarryUnitDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class MatCarryUnitDBManager extends RaBaseDaoImpl<MatCarryUnitDTO, Long> {

    public MatCarryUnitDBManager(Class<MatCarryUnitDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public MatCarryUnitDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, MatCarryUnitDTO.class);
    }
}
