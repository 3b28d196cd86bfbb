package abs.ra.webservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import abs.ra.R;
import abs.ra.RaTestCase;
import abs.ra.RouteAssistantApp;
import abs.ra.activity.RoutesActivity;
import abs.ra.db.DatabaseHelper;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class DownloadWorkerProcessTest extends RaTestCase {

    @Test
    public void synchronizeDownloadsOverSoapAndMarksTheRoutesExported() throws Exception {
        startServer(false);
        RoutesActivity activity = Robolectric.setupActivity(RoutesActivity.class);
        ListView routes = activity.findViewById(R.id.listItems);

        shadowOf(activity).clickMenuItem(R.id.action_synchronize);
        waitFor(() -> exported() == 2 && !ShadowAlertDialog.getLatestAlertDialog().isShowing());

        assertEquals("Monday North", routes.getAdapter().getItem(0).toString());
        assertEquals("Tuesday South", routes.getAdapter().getItem(1).toString());
        assertNotEquals(activity.getString(R.string.syncStatusNever),
                ((TextView) activity.findViewById(R.id.txtHeader)).getText().toString());
        assertEquals(4, DatabaseHelper.getInstance().getStopDbMgr().queryForAll().size());
        assertEquals(4, DatabaseHelper.getInstance().getCustomerDBManager().queryForAll().size());
        assertEquals(4, DatabaseHelper.getInstance().getProductDbMgr().queryForAll().size());
        assertTrue(RouteAssistantApp.hasModule("RAZEROPRICEORDERING"));
        assertEquals(11, RouteAssistantApp.getMobileDeviceData().getSystemUserID());

        shadowOf(activity).clickMenuItem(R.id.action_synchronize);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.CODE_ROUTE_STATUS_NODATAFOUND), ShadowToast.getTextOfLatestToast());
        assertEquals(2, routes.getAdapter().getCount());
    }

    @Test
    public void downloadErrorsAreShown() throws Exception {
        startServer(false);
        RoutesActivity activity = Robolectric.setupActivity(RoutesActivity.class);
        ListView routes = activity.findViewById(R.id.listItems);

        RouteAssistantApp.setCurrentUser("DRIVER1", "wrong");
        assertEquals(activity.getString(R.string.CODE_LOGIN_INVALID_SYS_USER), synchronize(activity));
        RouteAssistantApp.setCurrentUser("DRIVER1", "pass1");

        server.store().addProperty("version", "9.3.9");
        assertEquals(activity.getString(R.string.CODE_INCORRECT_SERVER_VERSION), synchronize(activity));
        server.store().addProperty("version", "9.4.0");

        server.store().getAsJsonArray("routes").add("unreadable");
        assertTrue(synchronize(activity).matches(activity.getString(R.string.CODE_SERVICE_UNAVAILABLE) + ".*HTTP error.*500"));
        server.store().getAsJsonArray("routes").remove(2);

        config("RADATAINTEGRITYCHECKS").addProperty("PV", "1");
        for (JsonElement stop : server.store().getAsJsonArray("routes").get(1).getAsJsonObject().getAsJsonArray("stopList")) {
            stop.getAsJsonObject().addProperty("STATUS", 3);
        }
        assertEquals(activity.getString(R.string.msgIntegrityCheckFailed, "Tuesday South", ""), synchronize(activity));
        waitFor(() -> exported() == 1);
        assertEquals(1, routes.getAdapter().getCount());
        assertEquals("Monday North", routes.getAdapter().getItem(0).toString());

        server.stop();
        assertEquals(activity.getString(R.string.CODE_DEVICE_CONNECTIVITY), synchronize(activity));
    }

    /**
     * Taps Synchronize and answers the text of the toast or message dialog that follows.
     */
    private static String synchronize(RoutesActivity activity) throws Exception {
        int toasts = ShadowToast.shownToastCount();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(activity).clickMenuItem(R.id.action_synchronize);
        waitFor(() -> ShadowToast.shownToastCount() > toasts || (ShadowAlertDialog.getLatestAlertDialog() != before
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)));
        return ShadowToast.shownToastCount() > toasts ? ShadowToast.getTextOfLatestToast()
                : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private JsonObject config(String name) {
        for (JsonElement entry : server.store().getAsJsonObject("lists").getAsJsonArray("configList")) {
            if (name.equals(entry.getAsJsonObject().get("PN").getAsString())) {
                return entry.getAsJsonObject();
            }
        }
        return null;
    }

    private int exported() {
        int count = 0;
        for (JsonElement route : server.store().getAsJsonArray("routes")) {
            count += route.getAsJsonObject().get("exported").getAsBoolean() ? 1 : 0;
        }
        return count;
    }
}
