/*
 * ORMLite DAO for ConsumpPointProdDTO rows keyed by Long, adding one lookup by the pair of
 * customer product id and consumption point id.
 */
package abs.ra.db;

import abs.ra.RaLog;
import abs.ra.dao.ConsumpPointProdDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class ConsumpPointProdDBManager extends RaBaseDaoImpl<ConsumpPointProdDTO, Long> {
    private static final String TAG = ConsumpPointProdDBManager.class.getName();

    public ConsumpPointProdDBManager(Class<ConsumpPointProdDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public ConsumpPointProdDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, ConsumpPointProdDTO.class);
    }

    public ConsumpPointProdDTO getConsumptionPointProd(long customerProductID, long consumptionPointID) {
        try {
            // Both columns must match. queryForFirst applies no ordering, so if several rows share
            // the pair, which one comes back is up to the database.
            return queryBuilder().where().eq(ConsumpPointProdDTO.COLUMN_CUSTOMER_PRODUCT_ID, customerProductID).and()
                    .eq(ConsumpPointProdDTO.COLUMN_CONSUMPTION_POINT_ID, consumptionPointID).queryForFirst();
        } catch (SQLException e) {
            RaLog.e(TAG, e);
        }
        // Reached only after a SQL error has been logged; a null here looks the same to the caller
        // as a pair with no row.
        return null;
    }
}
