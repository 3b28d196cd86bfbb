package abs.ra.db;

import abs.ra.dao.RaBaseDaoImpl;
import abs.ra.dao.WearerInventoryModDTO;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class WearerInventoryModDBManager extends RaBaseDaoImpl<WearerInventoryModDTO, Long> {

    public WearerInventoryModDBManager(Class<WearerInventoryModDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public WearerInventoryModDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, WearerInventoryModDTO.class);
    }
}
