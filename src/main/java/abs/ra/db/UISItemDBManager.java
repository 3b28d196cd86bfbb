package abs.ra.db;

import abs.ra.dao.RaBaseDaoImpl;
import abs.ra.dao.UISItemDTO;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class UISItemDBManager extends RaBaseDaoImpl<UISItemDTO, Long> {

    public UISItemDBManager(Class<UISItemDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public UISItemDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, UISItemDTO.class);
    }
}
