package abs.ra.db;

import abs.ra.RaLog;
import abs.ra.dao.RaBaseDaoImpl;
import abs.ra.dao.WearerInventoryDTO;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class WearerInventoryDBManager extends RaBaseDaoImpl<WearerInventoryDTO, Long> {
    private static final String TAG = WearerInventoryDBManager.class.getName();

    public WearerInventoryDBManager(Class<WearerInventoryDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public WearerInventoryDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, WearerInventoryDTO.class);
    }

    /**
     * A wearer's garment lines with pieces still out.
     */
    public List<WearerInventoryDTO> getInventoriesStillOut(long wearerID) {
        try {
            return queryBuilder().where().eq("wearer_id", wearerID).and().eq("active_YN", true).and()
                    .raw("qtyToBeReturned > nowReturned").query();
        } catch (SQLException e) {
            RaLog.e(TAG, e);
        }
        return new ArrayList<>();
    }
}
