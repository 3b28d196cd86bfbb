package abs.ra.db;

import abs.ra.RaLog;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class TruckDBManager extends RaBaseDaoImpl<TruckDTO, Long> {
    private static final String TAG = TruckDBManager.class.getName();

    public TruckDBManager(Class<TruckDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public TruckDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, TruckDTO.class);
    }

    public boolean truckCodeExists(String truckCode) {
        try {
            return queryBuilder().where().eq(TruckDTO.COLUMN_TRUCK_CODE, truckCode).countOf() > 0;
        } catch (SQLException e) {
            RaLog.e(TAG, e);
        }
        return false;
    }
}
