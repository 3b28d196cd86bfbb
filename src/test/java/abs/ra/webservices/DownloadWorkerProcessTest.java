/*
 * Runs the route download against the test server and checks what it stores and shows. A
 * successful download fills routes, stops, customers, products, modules and device data and marks
 * the server's routes exported, and a second sync then finds nothing new. Failures map to messages
 * for a bad login, a too-old server version, an unreadable route, a failed integrity check and a
 * lost connection.
 */
package abs.ra.webservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import abs.ra.R;
import abs.ra.RaTestCase;
import abs.ra.RouteAssistantApp;
import abs.ra.activity.RoutesActivity;
import abs.ra.dao.MobileDeviceDataDTO;
import abs.ra.dao.RouteDownloadedDTO;
import abs.ra.db.DatabaseHelper;

import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class DownloadWorkerProcessTest extends RaTestCase {

    @Test
    public void synchronizeDownloadsOverSoapAndMarksTheRoutesExported() throws Exception {
        startServer(false);
        // The routes are already exported by the time downloadRoutes returns.
        RoutesActivity activity = downloadRoutes();
        ListView routes = activity.findViewById(R.id.listItems);

        assertEquals(2, exported());
        assertEquals("Monday North", routes.getAdapter().getItem(0).toString());
        assertEquals("Tuesday South", routes.getAdapter().getItem(1).toString());
        // Once a sync has finished, the header no longer shows the never-synchronized text.
        assertNotEquals(activity.getString(R.string.syncStatusNever),
                ((TextView) activity.findViewById(R.id.txtHeader)).getText().toString());
        assertEquals(4, DatabaseHelper.getInstance().getStopDbMgr().queryForAll().size());
        assertEquals(4, DatabaseHelper.getInstance().getCustomerDBManager().queryForAll().size());
        assertEquals(4, DatabaseHelper.getInstance().getProductDbMgr().queryForAll().size());
        assertTrue(RouteAssistantApp.hasModule("RAZEROPRICEORDERING"));
        assertEquals(11, RouteAssistantApp.getMobileDeviceData().getSystemUserID());

        // Both routes are already exported, so a second sync reports no data and the list stays at
        // two.
        assertEquals(activity.getString(R.string.CODE_ROUTE_STATUS_NODATAFOUND), synchronize(activity));
        assertEquals(2, routes.getAdapter().getCount());
    }

    @Test
    public void downloadErrorsAreShown() throws Exception {
        startServer(false);
        // No routes are stored before the failures below.
        RoutesActivity activity = Robolectric.setupActivity(RoutesActivity.class);
        ListView routes = activity.findViewById(R.id.listItems);

        RouteAssistantApp.setCurrentUser("DRIVER1", "wrong");
        assertEquals(activity.getString(R.string.CODE_LOGIN_INVALID_SYS_USER), synchronize(activity));
        RouteAssistantApp.setCurrentUser("DRIVER1", "pass1");

        server.store().addProperty("version", "9.3.9");
        // Version 9.3.9 is rejected and 9.4.0 accepted, and the following steps rely on that.
        assertEquals(activity.getString(R.string.CODE_INCORRECT_SERVER_VERSION), synchronize(activity));
        server.store().addProperty("version", "9.4.0");

        // A plain string among the route objects makes the download fail with the
        // service-unavailable text, the HTTP error text and code 500; remove(2) then takes that
        // third entry out again.
        server.store().getAsJsonArray("routes").add("unreadable");
        assertEquals(activity.getString(R.string.CODE_SERVICE_UNAVAILABLE) + "." + activity.getString(R.string.httpError) + 500,
                synchronize(activity));
        server.store().getAsJsonArray("routes").remove(2);

        // Turning on RADATAINTEGRITYCHECKS and giving every stop of the second route status 3
        // makes that route, Tuesday South, fail the check by name.
        for (JsonElement entry : server.store().getAsJsonObject("lists").getAsJsonArray("configList")) {
            if ("RADATAINTEGRITYCHECKS".equals(entry.getAsJsonObject().get("PN").getAsString())) {
                entry.getAsJsonObject().addProperty("PV", "1");
            }
        }
        for (JsonElement stop : route(1).getAsJsonArray("stopList")) {
            stop.getAsJsonObject().addProperty("STATUS", 3);
        }
        assertEquals(activity.getString(R.string.msgIntegrityCheckFailed, "Tuesday South", ""), synchronize(activity));
        // Only the route that passed the check is exported and listed.
        waitFor(() -> exported() == 1);
        assertEquals(1, routes.getAdapter().getCount());
        assertEquals("Monday North", routes.getAdapter().getItem(0).toString());

        server.stop();
        // With the server stopped, the sync reports a connectivity failure.
        assertEquals(activity.getString(R.string.CODE_DEVICE_CONNECTIVITY), synchronize(activity));
    }

    @Test
    public void restDownloadStoresTheDeviceDataAndMarksPendingRoutesExported() throws Exception {
        startServer(true);
        List<RouteDownloadedDTO> pending = new ArrayList<>();
        // A pending downloaded-route record for 502 is stored before the activity starts;
        // afterwards exactly one server route, the one at index 1, is exported.
        pending.add(new RouteDownloadedDTO(502));
        MobileDeviceDataDTO.setLatestRoutesDownloaded(pending);
        RoutesActivity activity = Robolectric.setupActivity(RoutesActivity.class);

        shadowOf(activity).clickMenuItem(R.id.action_synchronize);
        waitFor(() -> exported() == 1 && !ShadowAlertDialog.getLatestAlertDialog().isShowing());

        assertTrue(route(1).get("exported").getAsBoolean());
        MobileDeviceDataDTO deviceData = RouteAssistantApp.getMobileDeviceData();
        assertEquals("Plant One", deviceData.getPlantName());
        assertEquals("9.4.5", deviceData.getAbssoluteVersion());
        // The system user from the downloaded device data becomes the current one.
        assertEquals(11, RouteAssistantApp.getCurrentSystemUserID());
        assertNotEquals(activity.getString(R.string.syncStatusNever),
                ((TextView) activity.findViewById(R.id.txtHeader)).getText().toString());
    }

    private JsonObject route(int index) {
        return server.store().getAsJsonArray("routes").get(index).getAsJsonObject();
    }

    /**
     * Every entry must be an object with an exported flag, so this is only called while no plain
     * string sits in the array.
     */
    private int exported() {
        int count = 0;
        for (JsonElement route : server.store().getAsJsonArray("routes")) {
            count += route.getAsJsonObject().get("exported").getAsBoolean() ? 1 : 0;
        }
        return count;
    }
}
