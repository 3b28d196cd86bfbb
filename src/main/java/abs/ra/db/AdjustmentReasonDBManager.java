/*
 * ORMLite DAO for reason codes keyed by Long, built from the entity class or a connection source,
 * with one query for the codes whose noscandelivery column is true.
 */
package abs.ra.db;

import abs.ra.RaLog;
import abs.ra.dao.RaBaseDaoImpl;
import abs.ra.dao.ReasonCodeDTO;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AdjustmentReasonDBManager extends RaBaseDaoImpl<ReasonCodeDTO, Long> {
    private static final String TAG = AdjustmentReasonDBManager.class.getName();

    public AdjustmentReasonDBManager(Class<ReasonCodeDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public AdjustmentReasonDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, ReasonCodeDTO.class);
    }

    public List<ReasonCodeDTO> getAllReasonCodesForNoScanDelivery() {
        try {
            // Every row whose noscandelivery flag is true is returned, in no set order.
            return queryBuilder().where().eq("noscandelivery", true).query();
        } catch (SQLException e) {
            RaLog.e(TAG, e);
        }
        // A SQL error is logged and becomes an empty list, so callers see a failure as "no codes".
        return new ArrayList<>();
    }
}
