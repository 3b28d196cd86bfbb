/*
 * Checks that the launcher, running in the application built from the manifest, lists the routes
 * already stored in the database. Two RouteDTO rows are written with raw SQL before RoutesActivity
 * is set up. The adapter is expected to hold them in insertion order, and each item's text is the
 * route description.
 */
package abs.ra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import abs.ra.activity.RoutesActivity;
import abs.ra.db.DatabaseHelper;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends RaTestCase {

    @Test
    public void launcherListsTheStoredRoutes() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof RouteAssistantApp);
        String insert = "insert into RouteDTO (originalRouteID, routeDescription) values (?, ?)";
        DatabaseHelper.getInstance().getRouteDbMgr().executeRaw(insert, "501", "Monday North");
        DatabaseHelper.getInstance().getRouteDbMgr().executeRaw(insert, "502", "Tuesday South");

        // The rows must be in place before setup, because the check reads the list without any
        // refresh.
        RoutesActivity activity = Robolectric.setupActivity(RoutesActivity.class);

        ListView routes = activity.findViewById(R.id.listItems);
        assertEquals(2, routes.getAdapter().getCount());
        assertEquals("Monday North", routes.getAdapter().getItem(0).toString());
        assertEquals("Tuesday South", routes.getAdapter().getItem(1).toString());
    }
}
