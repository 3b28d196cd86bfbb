package abs.ra.db;

import abs.ra.dao.RaBaseDaoImpl;
import abs.ra.dao.WearerFunctionDTO;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class WearerFunctionDBManager extends RaBaseDaoImpl<WearerFunctionDTO, Long> {

    public WearerFunctionDBManager(Class<WearerFunctionDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public WearerFunctionDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, WearerFunctionDTO.class);
    }
}
