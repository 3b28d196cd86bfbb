/*
 * Data-access object for ProductSizeDTO rows keyed by Long, created from the entity class or an
 * open ConnectionSource, with no methods of its own.
 */
package abs.ra.db;

import abs.ra.dao.ProductSizeDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class ProductSizeDBManager extends RaBaseDaoImpl<ProductSizeDTO, Long> {

    public ProductSizeDBManager(Class<ProductSizeDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public ProductSizeDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, ProductSizeDTO.class);
    }
}
