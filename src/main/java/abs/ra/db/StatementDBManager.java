/*
 * Data-access object for StatementDTO rows that finds the newest statement of the customer
 * currently set in RouteAssistantApp, by descending statement date, and answers whether one
 * exists.
 */
package abs.ra.db;

import abs.ra.RaLog;
import abs.ra.RouteAssistantApp;
import abs.ra.dao.RaBaseDaoImpl;
import abs.ra.dao.StatementDTO;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class StatementDBManager extends RaBaseDaoImpl<StatementDTO, Long> {
    private static final String TAG = StatementDBManager.class.getName();

    public StatementDBManager(Class<StatementDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public StatementDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, StatementDTO.class);
    }

    public boolean existsStatementForCustomer() {
        // A query error also yields null, so it reads as no statement.
        return getLatestStatementForCustomer() != null;
    }

    /**
     * The current customer's most recent statement.
     */
    public StatementDTO getLatestStatementForCustomer() {
        try {
            // Descending date puts the newest first and queryForFirst returns only that one.
            return queryBuilder().orderBy(StatementDTO.COLUMN_STATEMENT_DATE, false).where()
                    .eq("customer_id", RouteAssistantApp.getCurrentCustomerID()).queryForFirst();
        } catch (SQLException e) {
            RaLog.e(TAG, e);
        }
        return null;
    }
}
