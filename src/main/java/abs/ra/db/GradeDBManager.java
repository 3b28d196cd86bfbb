/*
 * ORMLite DAO for grade rows keyed by Long; it has only two constructors that pass the entity
 * class to the base DAO.
 */
package abs.ra.db;

import abs.ra.dao.GradeDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class GradeDBManager extends RaBaseDaoImpl<GradeDTO, Long> {

    public GradeDBManager(Class<GradeDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public GradeDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, GradeDTO.class);
    }
}
