/*
 * ORMLite DAO for invoices keyed by Long, adding a raw count of the invoices that belong to one
 * route.
 */
package abs.ra.db;

import abs.ra.RaLog;
import abs.ra.dao.InvoiceDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class InvoiceDBManager extends RaBaseDaoImpl<InvoiceDTO, Long> {
    private static final String TAG = InvoiceDBManager.class.getName();

    public InvoiceDBManager(Class<InvoiceDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public InvoiceDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, InvoiceDTO.class);
    }

    public long countInvoicesOfRoute(long routeID) {
        try {
            // Invoices are joined to StopDTO on stop_id and counted where the stop's route_id
            // matches the bound parameter. Example: route 7 with two stops holding 3 and 1
            // invoices gives 4.
            return queryRawValue("select count(*) from InvoiceDTO i join StopDTO s on s.id = i.stop_id where s.route_id = ?",
                    String.valueOf(routeID));
        } catch (SQLException e) {
            RaLog.e(TAG, e);
        }
        // A SQL error is logged and yields 0, which is the same result as a route without
        // invoices.
        return 0;
    }
}
