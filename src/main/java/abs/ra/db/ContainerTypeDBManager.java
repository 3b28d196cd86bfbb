/*
 * ORMLite DAO for container type rows keyed by Long; it adds no queries, only two constructors
 * that pass the entity class to the base DAO.
 */
package abs.ra.db;

import abs.ra.dao.ContainerTypeDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class ContainerTypeDBManager extends RaBaseDaoImpl<ContainerTypeDTO, Long> {

    public ContainerTypeDBManager(Class<ContainerTypeDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public ContainerTypeDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, ContainerTypeDTO.class);
    }
}
