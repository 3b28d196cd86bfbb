/*
 * ORMLite DAO for customer products keyed by Long. It adds a query scoped to the customer held in
 * RouteAssistantApp, so that customer must be set before the query is called.
 */
package abs.ra.db;

import abs.ra.RaLog;
import abs.ra.RouteAssistantApp;
import abs.ra.dao.CustomerProductDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CustomerProductDBManager extends RaBaseDaoImpl<CustomerProductDTO, Long> {
    private static final String TAG = CustomerProductDBManager.class.getName();

    public CustomerProductDBManager(Class<CustomerProductDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public CustomerProductDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, CustomerProductDTO.class);
    }

    /**
     * The current customer's active customer products; to deliver now, only those whose product
     * in that size is on the truck.
     */
    public List<CustomerProductDTO> getCustomerProductList(boolean orderNow) {
        try {
            // The customer id is read from app-wide state on every call, not passed in, so the
            // list follows whichever customer is current at that moment.
            Where<CustomerProductDTO, Long> where = queryBuilder().where()
                    .eq("customer_id", RouteAssistantApp.getCurrentCustomerID()).and().eq("active_YN", true);
            if (orderNow) {
                where.and().raw("exists (select 1 from TruckStockDTO ts where ts.productID = product_id"
                        + " and ts.sizeID = size_id and ts.quantity > 0)");
            }
            return where.query();
        } catch (SQLException e) {
            RaLog.e(TAG, e);
        }
        // A SQL error is logged and an empty list is returned, the same as a customer with nothing
        // to show.
        return new ArrayList<>();
    }
}
