/*
 * Data-access object for SafetyDTO rows with one bulk delete that removes every safety check
 * stored for a route in a single statement.
 */
package abs.ra.db;

import abs.ra.RaLog;
import abs.ra.dao.RaBaseDaoImpl;
import abs.ra.dao.SafetyDTO;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class SafetyDBManager extends RaBaseDaoImpl<SafetyDTO, Long> {
    private static final String TAG = SafetyDBManager.class.getName();

    public SafetyDBManager(Class<SafetyDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public SafetyDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, SafetyDTO.class);
    }

    public void removeAllSafetyChecksForRoute(long routeID) {
        try {
            DeleteBuilder<SafetyDTO, Long> deleteBuilder = deleteBuilder();
            // A route with no matching rows deletes nothing.
            deleteBuilder.where().eq(SafetyDTO.COLUMN_ROUTE_ID, routeID);
            deleteBuilder.delete();
        } catch (SQLException e) {
            // Failures are only logged, so the caller is not told whether rows remain.
            RaLog.e(TAG, e);
        }
    }
}
