package abs.ra.db;

import abs.ra.dao.RaBaseDaoImpl;
import abs.ra.dao.UniqueIdConfigurationDTO;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class UniqueIdConfigurationDBManager extends RaBaseDaoImpl<UniqueIdConfigurationDTO, Long> {

    public UniqueIdConfigurationDBManager(Class<UniqueIdConfigurationDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public UniqueIdConfigurationDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, UniqueIdConfigurationDTO.class);
    }
}
