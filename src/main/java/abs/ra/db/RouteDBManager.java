/*
 * Data-access object for RouteDTO rows: lists the routes of one mobile-device-data record by id,
 * finds the newest local copy of a server route, and parses an upload reply naming settled routes
 * to delete each matching copy with its transactions and stops. Query errors are logged and read
 * as an empty result or null.
 */
package abs.ra.db;

import abs.ra.RaLog;
import abs.ra.dao.RaBaseDaoImpl;
import abs.ra.dao.RouteDTO;
import abs.ra.dao.TransactionDTO;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RouteDBManager extends RaBaseDaoImpl<RouteDTO, Long> {
    private static final String TAG = RouteDBManager.class.getName();

    public RouteDBManager(Class<RouteDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public RouteDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, RouteDTO.class);
    }

    public List<RouteDTO> getAllRoutesForMobileDeviceData(long mobileDeviceDataID) {
        try {
            // Sorted by ascending local id; an error yields an empty list.
            return queryBuilder().orderBy("id", true).where().eq("mobileDeviceData_id", mobileDeviceDataID).query();
        } catch (SQLException e) {
            RaLog.e(TAG, e);
        }
        return new ArrayList<>();
    }

    /**
     * The most recently downloaded copy of a route, by the server's route id.
     */
    public RouteDTO getLatestRouteByOriginalID(long originalRouteID) {
        try {
            // Descending id puts the highest local id first, so queryForFirst picks that copy.
            return queryBuilder().orderBy("id", false).where().eq("originalRouteID", originalRouteID).queryForFirst();
        } catch (SQLException e) {
            RaLog.e(TAG, e);
        }
        return null;
    }

    /**
     * An upload reply "<OK code>:<id>,<id>" names the (original) routes the server had already
     * settled. Those routes are deleted with their stops and transactions; the answer is their
     * ids, comma separated, or "" when none of them was stored.
     */
    public String retrieveAndDeleteRouteControlAlreadySettled(String errorCode) {
        List<String> deletedRouteIDs = new ArrayList<>();
        // Example: "X:12, 15" gives separator 1 and the ids "12" and " 15", trimmed before
        // parsing; a reply without a colon deletes nothing and returns "".
        int separator = errorCode.indexOf(':');
        if (separator < 0) {
            return "";
        }
        for (String routeID : errorCode.substring(separator + 1).split(",")) {
            try {
                for (RouteDTO route : queryForEq("originalRouteID", Long.parseLong(routeID.trim()))) {
                    DatabaseHelper helper = DatabaseHelper.getInstance();
                    // Transactions are removed first, then the route's stops, then the route
                    // itself.
                    DeleteBuilder<TransactionDTO, Long> transactions = helper.getTransactionDBManager().deleteBuilder();
                    transactions.where().eq("routeDto_id", route.getId());
                    transactions.delete();
                    helper.getStopDbMgr().delete(route.getStops());
                    delete(route);
                    // An id is recorded only when a stored copy was found, and only once even if
                    // several local copies share it.
                    if (!deletedRouteIDs.contains(routeID.trim())) {
                        deletedRouteIDs.add(routeID.trim());
                    }
                }
            } catch (Exception e) {
                // A non-numeric id or a failed delete is logged and the loop moves on to the next
                // id.
                RaLog.e(TAG, e);
            }
        }
        return String.join(",", deletedRouteIDs);
    }


}
