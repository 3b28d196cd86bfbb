package abs.ra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import abs.ra.activity.RoutesActivity;
import abs.ra.dao.RouteDTO;
import abs.ra.db.DatabaseHelper;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

public class StartTest extends RaTestCase {

    @Test
    public void launcherListsTheStoredRoutes() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof RouteAssistantApp);
        storeRoute("Monday North");
        storeRoute("Tuesday South");

        RoutesActivity activity = Robolectric.setupActivity(RoutesActivity.class);

        ListView routes = activity.findViewById(R.id.listItems);
        assertEquals(2, routes.getAdapter().getCount());
        assertEquals("Monday North", routes.getAdapter().getItem(0).toString());
        assertEquals("Tuesday South", routes.getAdapter().getItem(1).toString());
    }

    private static void storeRoute(String description) throws Exception {
        RouteDTO route = new RouteDTO();
        Field field = RouteDTO.class.getDeclaredField("routeDescription");
        field.setAccessible(true);
        field.set(route, description);
        DatabaseHelper.getInstance().getRouteDbMgr().create(route);
    }
}
