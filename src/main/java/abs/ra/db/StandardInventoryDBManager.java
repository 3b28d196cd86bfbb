/*
 * Data-access object for StandardInventoryDTO rows keyed by Long; both constructors pass the
 * entity class, one also a ConnectionSource, to RaBaseDaoImpl.
 */
package abs.ra.db;

import abs.ra.dao.RaBaseDaoImpl;
import abs.ra.dao.StandardInventoryDTO;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class StandardInventoryDBManager extends RaBaseDaoImpl<StandardInventoryDTO, Long> {

    public StandardInventoryDBManager(Class<StandardInventoryDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public StandardInventoryDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, StandardInventoryDTO.class);
    }
}
