/*
 * ORMLite DAO for consumption points keyed by Long, adding a query for one customer's points.
 */
package abs.ra.db;

import abs.ra.RaLog;
import abs.ra.dao.ConsumptionPointDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ConsumptionPointDBManager extends RaBaseDaoImpl<ConsumptionPointDTO, Long> {
    private static final String TAG = ConsumptionPointDBManager.class.getName();

    public ConsumptionPointDBManager(Class<ConsumptionPointDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public ConsumptionPointDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, ConsumptionPointDTO.class);
    }

    public List<ConsumptionPointDTO> getAllConsumptionPointsPerCustomer(long customerID) {
        try {
            // Only rows of the customer with active_YN true are kept. For example, a customer with
            // three points, one of them inactive, yields two.
            return queryBuilder().where().eq("customer_id", customerID).and().eq("active_YN", true).query();
        } catch (SQLException e) {
            RaLog.e(TAG, e);
        }
        // A SQL error is logged and returns an empty list, the same result as a customer with no
        // active points.
        return new ArrayList<>();
    }
}
