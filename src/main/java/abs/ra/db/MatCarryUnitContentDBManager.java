/*
 * ORMLite DAO for MatCarryUnitContentDTO rows keyed by Long; it adds no queries, only the two
 * constructors that hand the entity class to the shared base DAO.
 */
package abs.ra.db;

import abs.ra.dao.MatCarryUnitContentDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class MatCarryUnitContentDBManager extends RaBaseDaoImpl<MatCarryUnitContentDTO, Long> {

    public MatCarryUnitContentDBManager(Class<MatCarryUnitContentDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public MatCarryUnitContentDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, MatCarryUnitContentDTO.class);
    }
}
