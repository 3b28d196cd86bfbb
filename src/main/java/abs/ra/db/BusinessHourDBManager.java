/*
 * ORMLite DAO for business hours rows keyed by Long; it adds no queries, only two constructors
 * that pass the entity class to the shared base DAO.
 */
package abs.ra.db;

import abs.ra.dao.BusinessHoursDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class BusinessHourDBManager extends RaBaseDaoImpl<BusinessHoursDTO, Long> {

    public BusinessHourDBManager(Class<BusinessHoursDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public BusinessHourDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, BusinessHoursDTO.class);
    }
}
