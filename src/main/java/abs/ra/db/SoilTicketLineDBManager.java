/*
 * Data-access object for SoilTicketLineDTO rows keyed by Long, built from the entity class or an
 * open ConnectionSource, adding nothing to RaBaseDaoImpl.
 */
package abs.ra.db;

import abs.ra.dao.RaBaseDaoImpl;
import abs.ra.dao.SoilTicketLineDTO;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class SoilTicketLineDBManager extends RaBaseDaoImpl<SoilTicketLineDTO, Long> {

    public SoilTicketLineDBManager(Class<SoilTicketLineDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public SoilTicketLineDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, SoilTicketLineDTO.class);
    }
}
