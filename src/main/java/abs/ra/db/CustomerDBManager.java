/*
 * Reads customers with ORMLite: the full list sorted by name, and a single customer's number or
 * route days by local ID.
 */
package abs.ra.db;

import abs.ra.RaLog;
import abs.ra.dao.CustomerDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class CustomerDBManager extends RaBaseDaoImpl<CustomerDTO, Long> {

    private static final String TAG = CustomerDBManager.class.getName();

    public CustomerDBManager(Class<CustomerDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public CustomerDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, CustomerDTO.class);
    }

    /**
     * Returns null, not an empty list, when the query fails.
     */
    public List<CustomerDTO> getAllCustomersOrderedByName() {
        List<CustomerDTO> list = null;
        try {
            QueryBuilder<CustomerDTO, Long> qb = this.queryBuilder();
            list = qb.orderBy("customerName", true).query();
        } catch (Exception e) {
            RaLog.e(TAG, e);
        }
        return list;
    }

    /**
     * When no customer has this id, queryForFirst gives null and the call on it throws; the catch
     * turns that into -1, the same result as a query error.
     */
    public long getCustomerNumber(long customerid) {
        try {
            QueryBuilder<CustomerDTO, Long> qb = this.queryBuilder();
            qb.where().eq("id", customerid);
            CustomerDTO customer = qb.queryForFirst();
            return customer.getCustomerNumber();
        } catch (Exception e) {
            RaLog.e(TAG, e);
        }
        return -1;
    }

    /**
     * A missing customer or a failed query both end in the catch and return an empty string.
     */
    public String getCustomerRouteDays(long customerid) {
        try {
            QueryBuilder<CustomerDTO, Long> qb = this.queryBuilder();
            qb.where().eq("id", customerid);
            CustomerDTO customer = qb.queryForFirst();
            return customer.getRouteDays();
        } catch (Exception e) {
            RaLog.e(TAG, e);
        }
        return "";
    }
}
