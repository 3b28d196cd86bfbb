package abs.ra.db;

import abs.ra.dao.RaBaseDaoImpl;
import abs.ra.dao.WearerAccountabilityDTO;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class WearerAccountabilityDBManager extends RaBaseDaoImpl<WearerAccountabilityDTO, Long> {

    public WearerAccountabilityDBManager(Class<WearerAccountabilityDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public WearerAccountabilityDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, WearerAccountabilityDTO.class);
    }
}
