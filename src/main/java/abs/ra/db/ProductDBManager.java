/*
 * Data-access object for ProductDTO rows keyed by Long; the constructors pass the entity class or
 * a ConnectionSource on to RaBaseDaoImpl.
 */
package abs.ra.db;

import abs.ra.dao.ProductDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class ProductDBManager extends RaBaseDaoImpl<ProductDTO, Long> {

    public ProductDBManager(Class<ProductDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public ProductDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, ProductDTO.class);
    }
}
