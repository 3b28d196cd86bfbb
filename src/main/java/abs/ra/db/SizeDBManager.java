/*
 * Data-access object for SizeDTO rows keyed by Long; its constructors forward the entity class or
 * a ConnectionSource to RaBaseDaoImpl.
 */
package abs.ra.db;

import abs.ra.dao.RaBaseDaoImpl;
import abs.ra.dao.SizeDTO;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class SizeDBManager extends RaBaseDaoImpl<SizeDTO, Long> {

    public SizeDBManager(Class<SizeDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public SizeDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, SizeDTO.class);
    }
}
