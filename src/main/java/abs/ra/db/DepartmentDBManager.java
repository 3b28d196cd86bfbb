/*
 * ORMLite DAO for department rows keyed by Long; it adds no queries, only two constructors that
 * pass the entity class to the base DAO.
 */
package abs.ra.db;

import abs.ra.dao.DepartmentDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class DepartmentDBManager extends RaBaseDaoImpl<DepartmentDTO, Long> {

    public DepartmentDBManager(Class<DepartmentDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public DepartmentDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, DepartmentDTO.class);
    }
}
