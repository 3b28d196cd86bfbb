package abs.ra.db;

import abs.ra.RaLog;
import abs.ra.dao.DevicePreferences;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class DevicePreferencesDBManager extends RaBaseDaoImpl<DevicePreferences, Long> {
    private static final String TAG = DevicePreferencesDBManager.class.getName();

    public DevicePreferencesDBManager(Class<DevicePreferences> dataClass) throws SQLException {
        super(dataClass);
    }

    public DevicePreferencesDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, DevicePreferences.class);
    }

    /**
     * The app version stored with the settings, 0 when there are none yet. Reads only its own
     * column: onUpgrade asks before the columns added since are there.
     */
    public int getAppVersion() {
        try {
            // Raw SQL names only this column, so the newer mapped fields are not needed; the long
            // result is narrowed to int.
            return (int) queryRawValue("select appVersion from DevicePreferences");
        } catch (SQLException e) {
            RaLog.e(TAG, e);
        }
        return 0;
    }
}
