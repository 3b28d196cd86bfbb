/*
 * Data-access object for RSContractProdQMGLDTO rows with one lookup that finds the row matching
 * both a QM group id and a contract product id.
 */
package abs.ra.db;

import abs.ra.RaLog;
import abs.ra.dao.RSContractProdQMGLDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class RSContractProdQMGLDBManager extends RaBaseDaoImpl<RSContractProdQMGLDTO, Long> {
    private static final String TAG = RSContractProdQMGLDBManager.class.getName();

    public RSContractProdQMGLDBManager(Class<RSContractProdQMGLDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public RSContractProdQMGLDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, RSContractProdQMGLDTO.class);
    }

    public RSContractProdQMGLDTO retrieveContractProdQMGroupLimit(long qmGroupID, long contractProductID) {
        try {
            // Both ids must match; queryForFirst returns one row even if the pair occurs more than
            // once, and null when it never does.
            return queryBuilder().where().eq(RSContractProdQMGLDTO.COLUMN_QM_GROUP_ID, qmGroupID).and()
                    .eq(RSContractProdQMGLDTO.COLUMN_CONTRACT_PRODUCT_ID, contractProductID).queryForFirst();
        } catch (SQLException e) {
            RaLog.e(TAG, e);
        }
        // Also returned after a logged SQLException.
        return null;
    }
}
