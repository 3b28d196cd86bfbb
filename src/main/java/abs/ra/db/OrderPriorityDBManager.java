/*
 * Data-access object for OrderPriorityDTO rows whose one extra lookup returns the row flagged as
 * standard.
 */
package abs.ra.db;

import abs.ra.RaLog;
import abs.ra.dao.OrderPriorityDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class OrderPriorityDBManager extends RaBaseDaoImpl<OrderPriorityDTO, Long> {
    private static final String TAG = OrderPriorityDBManager.class.getName();

    public OrderPriorityDBManager(Class<OrderPriorityDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public OrderPriorityDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, OrderPriorityDTO.class);
    }

    public OrderPriorityDTO getStandardOrderPriority() {
        try {
            // queryForFirst yields a single match, so with several flagged rows only the first
            // returned is used; no match gives null.
            return queryBuilder().where().eq(OrderPriorityDTO.COLUMN_STANDARD, true).queryForFirst();
        } catch (SQLException e) {
            RaLog.e(TAG, e);
        }
        // Also returned after a logged SQLException.
        return null;
    }
}
