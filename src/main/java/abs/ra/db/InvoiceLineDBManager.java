/*
 * ORMLite DAO for invoice line rows keyed by Long; it has only the two constructors that pass the
 * entity class to the shared base DAO.
 */
package abs.ra.db;

import abs.ra.dao.InvoiceLineDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class InvoiceLineDBManager extends RaBaseDaoImpl<InvoiceLineDTO, Long> {

    public InvoiceLineDBManager(Class<InvoiceLineDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public InvoiceLineDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, InvoiceLineDTO.class);
    }
}
