/*
 * Data-access object for OpenInvoiceDTO rows that lists the open invoices of the customer set in
 * RouteAssistantApp, sorted ascending by invoice date, and answers whether any exist. Query
 * failures are logged and read as no invoices.
 */
package abs.ra.db;

import abs.ra.RaLog;
import abs.ra.RouteAssistantApp;
import abs.ra.dao.OpenInvoiceDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class OpenInvoiceDBManager extends RaBaseDaoImpl<OpenInvoiceDTO, Long> {
    private static final String TAG = OpenInvoiceDBManager.class.getName();

    public OpenInvoiceDBManager(Class<OpenInvoiceDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public OpenInvoiceDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, OpenInvoiceDTO.class);
    }

    public boolean existsOpenInvoicesForCustomer() {
        // Runs the full query and tests it for emptiness, so a failed query also answers false.
        return !getOpenInvoicesForCustomer().isEmpty();
    }

    /**
     * The current customer's open invoices, oldest first.
     */
    public List<OpenInvoiceDTO> getOpenInvoicesForCustomer() {
        try {
            // Filters on the customer_id column with the customer id read at call time.
            return queryBuilder().orderBy(OpenInvoiceDTO.COLUMN_INVOICE_DATE, true).where()
                    .eq("customer_id", RouteAssistantApp.getCurrentCustomerID()).query();
        } catch (SQLException e) {
            RaLog.e(TAG, e);
        }
        // Reached only after a logged SQLException, so callers get an empty list instead.
        return new ArrayList<>();
    }
}
