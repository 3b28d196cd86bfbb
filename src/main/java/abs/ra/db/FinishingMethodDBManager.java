/*
 * ORMLite DAO for finishing method rows keyed by Long; it holds only the two constructors that
 * hand the entity class to the shared base DAO.
 */
package abs.ra.db;

import abs.ra.dao.FinishingMethodDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class FinishingMethodDBManager extends RaBaseDaoImpl<FinishingMethodDTO, Long> {

    public FinishingMethodDBManager(Class<FinishingMethodDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public FinishingMethodDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, FinishingMethodDTO.class);
    }
}
