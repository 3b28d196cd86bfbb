/*
 * ORMLite DAO for container rows keyed by Long; it adds no queries, only the two constructors that
 * hand the entity class to the base DAO.
 */
package abs.ra.db;

import abs.ra.dao.ContainerDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class ContainerDBManager extends RaBaseDaoImpl<ContainerDTO, Long> {

    public ContainerDBManager(Class<ContainerDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public ContainerDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, ContainerDTO.class);
    }
}
