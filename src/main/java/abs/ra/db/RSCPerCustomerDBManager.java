/*
 * Data-access object for RSCPerCustomerDTO rows keyed by Long; it only forwards the entity class,
 * and optionally a ConnectionSource, to RaBaseDaoImpl.
 */
package abs.ra.db;

import abs.ra.dao.RSCPerCustomerDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class RSCPerCustomerDBManager extends RaBaseDaoImpl<RSCPerCustomerDTO, Long> {

    public RSCPerCustomerDBManager(Class<RSCPerCustomerDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public RSCPerCustomerDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, RSCPerCustomerDTO.class);
    }
}
