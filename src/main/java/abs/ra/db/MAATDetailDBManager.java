/*
 * ORMLite DAO for MAATDetailDTO rows keyed by Long, adding a lookup of a single row by header id
 * and internal name.
 */
package abs.ra.db;

import abs.ra.RaLog;
import abs.ra.dao.MAATDetailDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class MAATDetailDBManager extends RaBaseDaoImpl<MAATDetailDTO, Long> {
    private static final String TAG = MAATDetailDBManager.class.getName();

    public MAATDetailDBManager(Class<MAATDetailDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public MAATDetailDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, MAATDetailDTO.class);
    }

    /**
     * The access a template gives to a view, null when the template does not list it.
     */
    public MAATDetailDTO getDetail(long headerID, String internalName) {
        try {
            // Both columns must match. queryForFirst applies no ordering, so if several rows fit,
            // which one is returned is up to the database.
            return queryBuilder().where().eq(MAATDetailDTO.COLUMN_HEADER_ID, headerID).and()
                    .eq(MAATDetailDTO.COLUMN_INTERNAL_NAME, internalName).queryForFirst();
        } catch (SQLException e) {
            RaLog.e(TAG, e);
        }
        // A failed query is logged and also gives null, so the caller sees it the same way as a
        // name the template does not list.
        return null;
    }
}
