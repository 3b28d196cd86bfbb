package abs.ra.db;

import abs.ra.dao.RaBaseDaoImpl;
import abs.ra.dao.TransportItemDTO;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class TransportItemsDBManager extends RaBaseDaoImpl<TransportItemDTO, Long> {

    public TransportItemsDBManager(Class<TransportItemDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public TransportItemsDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, TransportItemDTO.class);
    }
}
