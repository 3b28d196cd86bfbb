/*
 * ORMLite DAO for garment ids keyed by Long, adding a lookup by the garment's id code.
 */
package abs.ra.db;

import abs.ra.RaLog;
import abs.ra.dao.GarmentIDDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class GarmentIDDBManager extends RaBaseDaoImpl<GarmentIDDTO, Long> {
    private static final String TAG = GarmentIDDBManager.class.getName();

    public GarmentIDDBManager(Class<GarmentIDDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public GarmentIDDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, GarmentIDDTO.class);
    }

    public GarmentIDDTO getGarmentByCode(String idCode) {
        try {
            // queryForEq loads every row with that code; if several share it, only the first in
            // the list is returned.
            List<GarmentIDDTO> garments = queryForEq(GarmentIDDTO.COLUMN_ID_CODE, idCode);
            return garments.isEmpty() ? null : garments.get(0);
        } catch (SQLException e) {
            RaLog.e(TAG, e);
        }
        // Reached only after a SQL error has been logged; null also means that no garment has that
        // code.
        return null;
    }
}
