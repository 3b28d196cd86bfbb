/*
 * ORMLite DAO for invoice line type rows keyed by Long; it holds only the two constructors that
 * hand the entity class to the shared base DAO.
 */
package abs.ra.db;

import abs.ra.dao.InvoiceLineTypeDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class InvoiceLineTypeDBManager extends RaBaseDaoImpl<InvoiceLineTypeDTO, Long> {

    public InvoiceLineTypeDBManager(Class<InvoiceLineTypeDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public InvoiceLineTypeDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, InvoiceLineTypeDTO.class);
    }
}
