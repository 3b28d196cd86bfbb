/*
 * Checks that the app turns each kind of failed server exchange into its own message text: a
 * rejected login, a reply the server cannot build, a REST call the callback does not treat as
 * success, and a server that can no longer be reached.
 */
package abs.ra.webservices.rest;

import static org.junit.Assert.assertEquals;

import abs.ra.R;
import abs.ra.RaTestCase;
import abs.ra.RouteAssistantApp;
import abs.ra.activity.RoutesActivity;
import abs.ra.dao.rest.UploadRequestDTO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AbsRetrofitCallbackTest extends RaTestCase {

    @Test
    public void errorRepliesAndFailuresAreShown() throws Exception {
        startServer(true);
        RoutesActivity activity = Robolectric.setupActivity(RoutesActivity.class);

        RouteAssistantApp.setCurrentUser("DRIVER1", "wrong");
        assertEquals(activity.getString(R.string.CODE_LOGIN_INVALID_SYS_USER), synchronize(activity));
        RouteAssistantApp.setCurrentUser("DRIVER1", "pass1");

        server.store().getAsJsonArray("routes").add("unreadable");
        assertEquals(activity.getString(R.string.CODE_UNEXPECTED), synchronize(activity));

        RetrofitClient.getApiRestService().uploadRouteData("elsewhere", new UploadRequestDTO()).enqueue(
                new AbsRetrofitCallback<String>(activity, "") {
                    @Override
                    public void onSuccessResponse(String response) {
                        throw new AssertionError(response);
                    }
                });
        waitFor(() -> activity.getString(R.string.CODE_TEST_CONNECTION_NOT_OK).equals(ShadowToast.getTextOfLatestToast()));

        server.stop();
        assertEquals(activity.getString(R.string.CODE_DEVICE_CONNECTIVITY), synchronize(activity));
    }
}
