/*
 * Data-access object for TransactionDTO rows, the records of route and stop activity. Most lookups
 * express their filter as a Condition lambda and run it through the private query helper, which
 * logs any SQLException and returns an empty list, while first picks the head of a result or null.
 * Several methods read the current stop, customer or off-cycle flag from RouteAssistantApp at call
 * time. Export handling marks transactions and their stops exported, and raw SQL finds routes
 * whose transactions are all exported.
 */
package abs.ra.db;

import abs.ra.RaLog;
import abs.ra.RouteAssistantApp;
import abs.ra.dao.CustomerProductDTO;
import abs.ra.dao.RaBaseDaoImpl;
import abs.ra.dao.RouteDTO;
import abs.ra.dao.StopDTO;
import abs.ra.dao.TransactionDTO;
import abs.ra.util.ABSDateUtils;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TransactionDBManager extends RaBaseDaoImpl<TransactionDTO, Long> {
    private static final String TAG = TransactionDBManager.class.getName();

    public TransactionDBManager(Class<TransactionDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public TransactionDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, TransactionDTO.class);
    }

    /**
     * Records the truck the route is driven with, once per route.
     */
    public void createOrUpdateRouteStartTransactionForTruck(RouteDTO route, String truckCode) {
        try {
            // Looks for an existing route-start row of this route so each route keeps one; when
            // found it is reused and only its truck code and timestamp change.
            TransactionDTO transaction = queryBuilder().where().eq("routeDto_id", route.getId()).and()
                    .eq("type", TransactionDTO.TYPE_ROUTE_START).queryForFirst();
            if (transaction == null) {
                transaction = TransactionDTO.newTransaction(TransactionDTO.TYPE_ROUTE_START, route, null);
            }
            transaction.setString1(truckCode);
            transaction.setCreationTimestamp(ABSDateUtils.getLocalDateTimeLong());
            // createOrUpdate inserts the new row or overwrites the found one by its id.
            createOrUpdate(transaction);
        } catch (SQLException e) {
            RaLog.e(TAG, e);
        }
    }

    public boolean hasRouteStartTransaction(long routeID) {
        // Passing 0 for onlyNotExported counts exported and unexported rows alike.
        return !getAllTransactionsForRoute(routeID, TransactionDTO.TYPE_ROUTE_START, 0).isEmpty();
    }

    public void deleteStopTransactionByType(long stopID, int type) {
        deleteTransactions("stopDto_id", stopID, type);
    }

    public void deleteTransactionForRouteIDAndTransactionType(long routeID, long type) {
        deleteTransactions("routeDto_id", routeID, type);
    }

    /**
     * Shared by both deletes: removes every row whose given column equals id and whose type
     * matches; no match changes nothing, and errors are only logged.
     */
    private void deleteTransactions(String column, long id, long type) {
        try {
            DeleteBuilder<TransactionDTO, Long> deleteBuilder = deleteBuilder();
            deleteBuilder.where().eq(column, id).and().eq("type", type);
            deleteBuilder.delete();
        } catch (SQLException e) {
            RaLog.e(TAG, e);
        }
    }

    /**
     * Whether the current stop has deliver-now orders.
     */
    public boolean existsOrderTransactions() {
        // Reads the current stop id at call time; a query error reads as false.
        return !getOrderTransactionsOfStop(RouteAssistantApp.getCurrentStopID()).isEmpty();
    }

    public List<TransactionDTO> getOrderTransactionsOfStop(long stopID) {
        return query(where -> where.eq("stopDto_id", stopID).and().eq("type", TransactionDTO.TYPE_ORDER_NOW));
    }

    /**
     * The (local) ids of the routes whose transactions have all been exported.
     */
    public List<Long> getAllSettledRoutesIDList() {
        List<Long> routeIDs = new ArrayList<>();
        try {
            // A route qualifies when the smallest exported value among its rows is 1, so every row
            // is exported; with rows 1, 1 and 0 the minimum is 0 and the route is left out. Rows
            // without a route are ignored.
            for (String[] row : queryRaw("select routeDto_id from TransactionDTO where routeDto_id is not null"
                    + " group by routeDto_id having min(exported) = 1").getResults()) {
                // Raw results come back as strings, so each id is parsed to a long.
                routeIDs.add(Long.parseLong(row[0]));
            }
        } catch (SQLException e) {
            RaLog.e(TAG, e);
        }
        return routeIDs;
    }

    /**
     * The transactions of a (local) route, of one type or of all with -1, all of them or with
     * onlyNotExported 1 those not exported yet.
     */
    public List<TransactionDTO> getAllTransactionsForRoute(long routeID, int type, int onlyNotExported) {
        return query(where -> {
            where.eq("routeDto_id", routeID);
            // -1 skips the type filter; any other value must match exactly.
            if (type != -1) {
                where.and().eq("type", type);
            }
            // Only the value 1 adds the not-exported filter; 0 or any other number leaves it out.
            if (onlyNotExported == 1) {
                where.and().eq("exported", false);
            }
        });
    }

    public List<TransactionDTO> getAllTransForRoutesReadyToExport() {
        // Every unexported transaction, whatever route or stop it belongs to.
        return query(where -> where.eq("exported", false));
    }

    public TransactionDTO getStopTransactionByType(long stopID, int type) {
        // When several rows match, the first one the query returns is taken.
        return first(query(where -> where.eq("stopDto_id", stopID).and().eq("type", type)));
    }

    public TransactionDTO getStopTransactionByType(long routeID, long stopID, int type) {
        return first(query(where -> where.eq("routeDto_id", routeID).and().eq("stopDto_id", stopID).and().eq("type", type)));
    }

    /**
     * A transaction of the current customer made outside a stop.
     */
    public TransactionDTO getTransactionForOffCycleCustomer(long type) {
        // Off-cycle rows are told apart by a null stop reference together with the current
        // customer id.
        return first(query(where -> where.eq("customerID", RouteAssistantApp.getCurrentCustomerID()).and()
                .isNull("stopDto_id").and().eq("type", type)));
    }

    /**
     * The one-off orders (361 now, 360 later) of the current stop, or of the current customer in
     * off-cycle mode, for a consumption point, and when given, for one customer product.
     */
    public List<TransactionDTO> getTransactionsOneOffOrdering(CustomerProductDTO customerProduct, long consumptionPointID,
                                                              boolean orderNow) {
        return query(where -> {
            where.eq("type", orderNow ? TransactionDTO.TYPE_ORDER_NOW : TransactionDTO.TYPE_ORDER_LATER).and()
                    .eq("long12", consumptionPointID);
            // Off-cycle mode has no stop, so rows match on customer with a null stop; otherwise
            // the current stop alone decides.
            if (RouteAssistantApp.isOffCycleMode()) {
                where.and().eq("customerID", RouteAssistantApp.getCurrentCustomerID()).and().isNull("stopDto_id");
            } else {
                where.and().eq("stopDto_id", RouteAssistantApp.getCurrentStopID());
            }
            // A null product returns all orders for the point; otherwise long3, long4 and long5
            // must equal the ids of its product, size and FinMethodDTO.
            if (customerProduct != null) {
                where.and().eq("long3", customerProduct.getProductDTO().getId()).and()
                        .eq("long4", customerProduct.getSizeDTO().getId()).and()
                        .eq("long5", customerProduct.getFinMethodDTO().getID());
            }
        });
    }

    /**
     * Contact message transactions not yet sent with a contact sync (status 2).
     */
    public List<TransactionDTO> getTransactionsTypeUpdateContactMessage() {
        // Any status other than 2 is returned.
        return query(where -> where.eq("type", TransactionDTO.TYPE_CONTACT_MESSAGE_UPDATE).and().ne("status", 2));
    }

    public void updateStatusForUpdateContactMessageTransactions(int status) {
        try {
            // Sets the status of every contact message update row at once, whatever its current
            // status; both values are bound as strings.
            updateRaw("update TransactionDTO set status = ? where type = ?", String.valueOf(status),
                    String.valueOf(TransactionDTO.TYPE_CONTACT_MESSAGE_UPDATE));
        } catch (SQLException e) {
            RaLog.e(TAG, e);
        }
    }

    /**
     * The type of the latest transaction on a customer product, -1 when there is none.
     */
    public long getTransactionTypeForCustomerProduct(long customerProductID) {
        List<TransactionDTO> transactions = query(where -> where.eq("customerProduct_id", customerProductID));
        // The last row the query returns is taken; no rows gives -1.
        return transactions.isEmpty() ? -1 : transactions.get(transactions.size() - 1).getType();
    }

    public void markAsExportedTransactionsAndStopsLinkedToRoute(List<TransactionDTO> transactions) {
        // A null list is ignored.
        if (transactions == null) {
            return;
        }
        StopDBManager stopDBManager = DatabaseHelper.getInstance().getStopDbMgr();
        for (TransactionDTO transaction : transactions) {
            transaction.setExported(true);
            // Each transaction is saved as exported on its own before its stop is checked.
            update(transaction);
            // The stop is gone when the upload reply deleted its route as already settled.
            StopDTO stop = transaction.getStopDto() != null ? stopDBManager.queryForId(transaction.getStopDto().getId()) : null;
            // The stop is re-read by id rather than taken from the transaction, so the update
            // works on the stored row.
            if (stop != null) {
                stop.setExported(true);
                stopDBManager.update(stop);
            }
        }
    }

    private List<TransactionDTO> query(Condition condition) {
        try {
            Where<TransactionDTO, Long> where = queryBuilder().where();
            // The lambda adds its clauses to the where; a SQLException from it or from the query
            // is logged and an empty list returned.
            condition.addTo(where);
            return where.query();
        } catch (SQLException e) {
            RaLog.e(TAG, e);
        }
        return new ArrayList<>();
    }

    private static TransactionDTO first(List<TransactionDTO> transactions) {
        // Null for an empty list, else the first element.
        return transactions.isEmpty() ? null : transactions.get(0);
    }

    /**
     * The filter of a query on transactions.
     */
    private interface Condition {
        /**
         * Adds clauses to the given where; a SQLException thrown here is caught and logged by
         * query.
         */
        void addTo(Where<TransactionDTO, Long> where) throws SQLException;
    }
}
