package abs.ra.db;

import abs.ra.dao.DevicePreferences;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class DevicePreferencesDBManager extends RaBaseDaoImpl<DevicePreferences, Long> {

    public DevicePreferencesDBManager(Class<DevicePreferences> dataClass) throws SQLException {
        super(dataClass);
    }

    public DevicePreferencesDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, DevicePreferences.class);
    }

    /**
     * The app version stored with the settings, 0 when there are none yet.
     */
    public int getAppVersion() {
        List<DevicePreferences> rows = queryForAll();
        return rows.isEmpty() ? 0 : rows.get(0).getAppVersion();
    }
}
