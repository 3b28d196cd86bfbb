package abs.ra;

import static org.robolectric.Shadows.shadowOf;

import abs.ra.activity.RoutesActivity;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app in its host (Robolectric): the application from the manifest, the launcher
 * pointed at the running server stand-in (-Dra.port, -Dra.rest), a Synchronize, and what the
 * screen then shows. Run it as the README says; it is not part of the test suite.
 */
public class AppHost extends RaTestCase {

    @Test
    public void run() throws Exception {
        // The port comes from -Dra.port, 8085 by default; REST is used only when -Dra.rest=true,
        // otherwise SOAP.
        useServer("localhost", Integer.getInteger("ra.port", 8085), Boolean.getBoolean("ra.rest"));
        RoutesActivity activity = Robolectric.setupActivity(RoutesActivity.class);
        ListView routes = activity.findViewById(R.id.listItems);
        TextView header = activity.findViewById(R.id.txtHeader);
        // The header text is kept so that a changed header also counts as an answer.
        String before = header.getText().toString();
        shadowOf(activity).clickMenuItem(R.id.action_synchronize);
        try {
            // Any one of these ends the wait: routes listed, a toast shown, or the header changed.
            waitFor(() -> routes.getAdapter().getCount() > 0 || ShadowToast.getLatestToast() != null
                    || !header.getText().toString().equals(before));
        } catch (AssertionError e) {
            // The timeout is reported but not rethrown, so whatever the screen shows is still
            // printed.
            System.out.println("No answer from the server within 20 s");
        }
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println(header.getText());
        for (int i = 0; i < routes.getAdapter().getCount(); i++) {
            System.out.println("  " + routes.getAdapter().getItem(i));
        }
    }
}
