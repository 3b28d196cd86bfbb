package abs.ra;

import static org.robolectric.Shadows.shadowOf;

import abs.ra.activity.RoutesActivity;
import abs.ra.dao.DevicePreferences;
import abs.ra.dao.MobileDeviceDataDTO;
import abs.ra.db.DatabaseHelper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.ListView;

import com.j256.ormlite.dao.BaseDaoImpl;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.CompanyServerStandIn;

/**
 * Each test gets the application made from the manifest on a fresh database; the database
 * helper, a process-wide singleton, is closed and dropped after each test, with ORMLite's shared
 * object cache and the app's current route, stop and customer. Tests that talk to the server
 * start the stand-in on a free port and point the settings at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RaTestCase {
    protected CompanyServerStandIn server;

    @After
    public void closeDatabase() {
        // server is null in tests that never called startServer.
        if (server != null) {
            server.stop();
        }
        // The helper is a process-wide singleton. Closing and releasing it lets the next test
        // start on a fresh database.
        DatabaseHelper.getInstance().close();
        DatabaseHelper.getInstance().releaseHelper();
        // ORMLite's object caches would otherwise hand the next test objects read from the dropped
        // database.
        BaseDaoImpl.clearAllInternalObjectCaches();
        // -1 marks no current route, stop, customer or consumption point; tests such as the route
        // details ones expect -1 when nothing is chosen.
        RouteAssistantApp.setCurrentRouteID(-1);
        RouteAssistantApp.setCurrentStopID(-1);
        RouteAssistantApp.setCurrentCustomerID(-1);
        RouteAssistantApp.setCurrentConsumptionPointID(-1);
        MobileDeviceDataDTO.setLatestRoutesDownloaded(null);
    }

    protected CompanyServerStandIn startServer(boolean rest) throws Exception {
        server = CompanyServerStandIn.start(0, "stubs/server-data.json");
        useServer("localhost", server.getPort(), rest);
        return server;
    }

    protected static void useServer(String address, int port, boolean rest) {
        DevicePreferences preferences = RouteAssistantApp.getDevicePreferences();
        preferences.setServerAddress(address);
        preferences.setServerPort(port);
        preferences.setRestWebService(rest);
        // createRequest reads these codes and the user below as plant code, device code and
        // credentials.
        preferences.setPdaCode("PDA01");
        preferences.setPlantCode("PL1");
        // The preferences are also written to the database, not only changed in memory.
        DatabaseHelper.getInstance().getDevicePreferencesDbManager().update(preferences);
        RouteAssistantApp.setCurrentUser("DRIVER1", "pass1");
    }

    /**
     * Downloads the stand-in's routes over SOAP through the launcher's Synchronize and waits until
     * they are marked exported; answers the launcher.
     */
    protected static RoutesActivity downloadRoutes() throws Exception {
        RoutesActivity activity = Robolectric.setupActivity(RoutesActivity.class);
        ListView routes = activity.findViewById(R.id.listItems);
        shadowOf(activity).clickMenuItem(R.id.action_synchronize);
        // Routes being listed is not enough. The wait also lasts until the latest alert dialog,
        // the download's, is no longer showing.
        waitFor(() -> routes.getAdapter().getCount() > 0 && !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return activity;
    }

    /**
     * Taps Synchronize and answers the text of the toast or message dialog that follows.
     */
    protected static String synchronize(RoutesActivity activity) throws Exception {
        // The counts are taken before the tap so that only toasts and dialogs shown afterwards are
        // considered.
        int toasts = ShadowToast.shownToastCount();
        int dialogs = ShadowDialog.getShownDialogs().size();
        shadowOf(activity).clickMenuItem(R.id.action_synchronize);
        waitFor(() -> ShadowToast.shownToastCount() > toasts || message(dialogs) != null);
        // When both a toast and a dialog appeared, the toast's text wins.
        return ShadowToast.shownToastCount() > toasts ? ShadowToast.getTextOfLatestToast() : message(dialogs);
    }

    /**
     * The message of the first message dialog (no progress dialog) shown after the first
     * {@code skipped} dialogs, or null.
     */
    protected static String message(int skipped) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Dialogs shown before the tap are skipped by index.
        for (Dialog dialog : shown.subList(skipped, shown.size())) {
            // ProgressDialog is itself an AlertDialog, so it has to be excluded explicitly.
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)) {
                return shadowOf((AlertDialog) dialog).getMessage().toString();
            }
        }
        return null;
    }

    /**
     * Runs the main looper, where server replies and background task results arrive, until the
     * condition holds.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 20 s from the first check; the condition is tested before the first
        // idle.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Replies posted to the main looper only run when it is idled. The short sleep lets
            // background threads make progress between checks.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
