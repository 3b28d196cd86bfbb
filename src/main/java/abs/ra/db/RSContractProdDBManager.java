/*
 * Data-access object for RSContractProdDTO rows, adding a bulk delete that removes every product
 * row belonging to a set of contract ids in one DELETE with an IN clause.
 */
package abs.ra.db;

import abs.ra.RaLog;
import abs.ra.dao.RSContractProdDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class RSContractProdDBManager extends RaBaseDaoImpl<RSContractProdDTO, Long> {
    private static final String TAG = RSContractProdDBManager.class.getName();

    public RSContractProdDBManager(Class<RSContractProdDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public RSContractProdDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, RSContractProdDTO.class);
    }

    /**
     * Removes the products of the given contracts before the download stores them anew.
     */
    public void deleteContractProducts(List<Long> contractIDs) {
        // A null list means nothing to delete and returns without touching the database.
        if (contractIDs == null) {
            return;
        }
        try {
            DeleteBuilder<RSContractProdDTO, Long> deleteBuilder = deleteBuilder();
            deleteBuilder.where().in(RSContractProdDTO.COLUMN_CONTRACT_ID, contractIDs);
            deleteBuilder.delete();
        } catch (SQLException e) {
            // A failed delete is only logged, so callers cannot tell whether the old rows are
            // gone.
            RaLog.e(TAG, e);
        }
    }
}
