/*
 * Checks database upgrades and table clearing. The first test rewinds the stored database to an
 * older version with columns and tables missing, reopens it and expects the full schema back. The
 * stored app version in DevicePreferences decides whether route data is kept or dropped, and the
 * preferences row survives either way. The second test checks that foreign keys are on and which
 * tables the two wipe methods keep.
 */
package abs.ra.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import abs.ra.RaTestCase;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.BaseDaoImpl;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class DatabaseHelperTest extends RaTestCase {

    @Test
    public void upgradeKeepsOrDropsTheDataByTheStoredVersionAndAddsTheMissingColumns() throws Exception {
        // Snapshot of the full schema, compared after each upgrade.
        Map<String, Set<String>> freshColumns = columns();
        execute("insert into RouteDTO (originalRouteID, routeDescription) values (501, 'Monday North')");
        execute("insert into MobileDeviceDataDTO (id, systemUserID, appVersion, password, userName, mobileDeviceCode,"
                + " plantCode, plantName, plantAddress, plantCity, plantState, abssoluteVersion, appName)"
                + " values (7, 1, '12.1.5', '', '', '', '', '', '', '', '', '', '')");
        execute("update DevicePreferences set pdaCode = 'PDA01'");

        // Stored app version 1215 keeps the route row and raises the versions to 1306, shown as
        // 13.0.6 in the device data.
        makeOlderDatabase(1215);
        assertEquals(freshColumns, columns());
        assertEquals(1, count("RouteDTO"));
        assertEquals(1306, DatabaseHelper.getInstance().getDevicePreferencesDbManager().getAppVersion());
        assertEquals("13.0.6", DatabaseHelper.getInstance().getMobileDeviceDataDbManager().getMobileDeviceData().getAppVersion());

        // Stored app version 1130 drops the data, device data included, but the DevicePreferences
        // row keeps its pdaCode and gets appVersion 1306.
        makeOlderDatabase(1130);
        assertEquals(freshColumns, columns());
        assertEquals(0, count("RouteDTO"));
        assertNull(DatabaseHelper.getInstance().getMobileDeviceDataDbManager().getMobileDeviceData());
        assertEquals(1, count("DevicePreferences where pdaCode = 'PDA01' and appVersion = 1306"));
    }

    @Test
    public void clearingKeepsTheDeviceTablesAndForeignKeysAreOn() throws Exception {
        assertEquals(1, DatabaseHelper.getInstance().getRouteDbMgr().queryRawValue("PRAGMA foreign_keys"));
        execute("insert into RouteDTO (originalRouteID) values (501)");
        execute("insert into ConfigurationDTO (propertyName, propertyValue) values ('AMOUNTDECIMALS', '2')");
        execute("insert into ContainerDTO (id) values (3)");
        execute("insert into WearerDTO (id) values (4)");
        execute("insert into TransactionDTO (type) values (200)");

        // The wearer-related wipe empties WearerDTO and TransactionDTO but leaves routes alone.
        DatabaseHelper.getInstance().dropAndCreateWearerRelatedTables();
        assertEquals(0, count("WearerDTO") + count("TransactionDTO"));
        assertEquals(1, count("RouteDTO"));

        DatabaseHelper.getInstance().deleteAllDataFromAllTables();
        assertEquals(0, count("RouteDTO"));
        // The full wipe empties routes, while the preference, configuration and container rows
        // remain, summing to 3.
        assertEquals(3, count("DevicePreferences") + count("ConfigurationDTO") + count("ContainerDTO"));
    }

    /**
     * Closes the database, takes the given columns and table away, stores the given app version
     * and an older database version, then opens it again through a fresh helper (with no objects
     * cached from before, as in a new process).
     */
    private static void makeOlderDatabase(int storedAppVersion) {
        // Closing, releasing the helper and clearing ORMLite's DAO caches make the next
        // getInstance build a fresh helper that opens the file again.
        DatabaseHelper.getInstance().close();
        DatabaseHelper.getInstance().releaseHelper();
        BaseDaoImpl.clearAllInternalObjectCaches();
        // The file is opened directly, not through the helper, so the changes below are made
        // without running its upgrade.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath(DatabaseHelper.DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        database.execSQL("alter table DevicePreferences drop column restWebService");
        database.execSQL("alter table ContactDTO drop column srNumber");
        database.execSQL("alter table StopDTO drop column routeStopCode");
        database.execSQL("drop table InvoiceLineTypeDTO");
        database.execSQL("drop table OpenInvoiceDTO");
        database.execSQL("update DevicePreferences set appVersion = " + storedAppVersion);
        // A lower user_version makes the next open through the helper run its upgrade.
        database.setVersion(1300);
        database.close();
    }

    private static Map<String, Set<String>> columns() {
        SQLiteDatabase database = DatabaseHelper.getInstance().getWritableDatabase();
        Map<String, Set<String>> columns = new TreeMap<>();
        try (Cursor tables = database.rawQuery("select name from sqlite_master where type = 'table'", null)) {
            while (tables.moveToNext()) {
                Set<String> names = new TreeSet<>();
                try (Cursor info = database.rawQuery("PRAGMA table_info(" + tables.getString(0) + ")", null)) {
                    while (info.moveToNext()) {
                        names.add(info.getString(1));
                    }
                }
                columns.put(tables.getString(0), names);
            }
        }
        return columns;
    }

    private static void execute(String sql) throws Exception {
        DatabaseHelper.getInstance().getRouteDbMgr().executeRaw(sql);
    }

    /**
     * The argument follows from, so it may carry a where clause, as in the DevicePreferences
     * check.
     */
    private static long count(String from) throws Exception {
        return DatabaseHelper.getInstance().getRouteDbMgr().queryRawValue("select count(*) from " + from);
    }
}
