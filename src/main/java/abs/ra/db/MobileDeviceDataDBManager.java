/*
 * Data-access object for MobileDeviceDataDTO rows keyed by Long, with the usual two constructors
 * and one lookup that reads the whole table and keeps the first row.
 */
package abs.ra.db;

import abs.ra.dao.MobileDeviceDataDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class MobileDeviceDataDBManager extends RaBaseDaoImpl<MobileDeviceDataDTO, Long> {

    public MobileDeviceDataDBManager(Class<MobileDeviceDataDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public MobileDeviceDataDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, MobileDeviceDataDTO.class);
    }

    /**
     * The device data of the last download, null before the first one.
     */
    public MobileDeviceDataDTO getMobileDeviceData() {
        List<MobileDeviceDataDTO> rows = queryForAll();
        // Takes the first row in the order the query returns them; an empty table gives null.
        return rows.isEmpty() ? null : rows.get(0);
    }
}
