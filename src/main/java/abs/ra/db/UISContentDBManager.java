package abs.ra.db;

import abs.ra.dao.RaBaseDaoImpl;
import abs.ra.dao.UISContentDTO;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class UISContentDBManager extends RaBaseDaoImpl<UISContentDTO, Long> {

    public UISContentDBManager(Class<UISContentDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public UISContentDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, UISContentDTO.class);
    }
}
