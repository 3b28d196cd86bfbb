/*
 * Checks that the delivery point image sync adds images that are new on the server and removes
 * local ones the server dropped. It keeps the bytes of images already stored and can run for one
 * route or for all routes.
 */
package abs.ra.webservices;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import abs.ra.R;
import abs.ra.RaTestCase;
import abs.ra.activity.RoutesActivity;
import abs.ra.dao.DeliveryPointImageDTO;
import abs.ra.db.DatabaseHelper;
import abs.ra.db.DeliveryPointImageDBManager;
import abs.ra.webservice.AsyncTaskManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SynchronizeDeliveryPointImagesProcessTest extends RaTestCase {

    @Test
    public void imageSyncStoresNewImagesAndDropsRemovedOnes() throws Exception {
        startServer(false);
        RoutesActivity activity = downloadRoutes();
        DeliveryPointImageDBManager images = DatabaseHelper.getInstance().getDeliveryPointImageDBManager();
        // After the download, images 1 and 2 are stored; -1 lists the images of every route, while
        // the 502 check at the end lists one.
        assertEquals("[1, 2]", images.getCurrentDeliveryPointImageIDsForSync(-1).toString());
        JsonArray serverImages = server.store().getAsJsonArray("deliveryPointImages");
        // The server list becomes 1 and 3: image 2 is dropped and image 3 for route 501 is added.
        serverImages.remove(1);
        serverImages.add(image(3, 501, "AQID"));

        SynchronizeDeliveryPointImagesProcess.callSynchronizeDeliveryPointImages(activity, true,
                DatabaseHelper.getInstance().getRouteDbMgr().getLatestRouteByOriginalID(501), new AsyncTaskManager(), false);
        waitFor(() -> images.getCurrentDeliveryPointImageIDsForSync(-1).size() == 2
                && images.getCurrentDeliveryPointImageIDsForSync(-1).contains(3L));
        // The imageData text is stored as exactly these bytes.
        assertArrayEquals(new byte[] {1, 2, 3}, images.queryForId(3L).getImage());

        useServer("localhost", server.getPort(), true);
        // The server list becomes 3 and 4, with image 4 on route 502.
        serverImages.remove(0);
        serverImages.add(image(4, 502, "BAU="));
        // With no route given, the sync also picks up the route-502 image and ends with the
        // no-data toast.
        SynchronizeDeliveryPointImagesProcess.callSynchronizeDeliveryPointImages(activity, false, null, null, false);
        waitFor(() -> activity.getString(R.string.CODE_ROUTE_STATUS_NODATAFOUND).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[3, 4]", images.getCurrentDeliveryPointImageIDsForSync(-1).toString());
        // Image 3, already stored, keeps its bytes.
        assertArrayEquals(new byte[] {1, 2, 3}, images.queryForId(3L).getImage());
        assertArrayEquals(new byte[] {4, 5}, images.queryForId(4L).getImage());
        assertEquals(1, images.getCurrentDeliveryPointImageIDsForSync(502).size());
    }

    /**
     * deliveryPointID is 600 plus the id, so image 3 gets 603.
     */
    private static JsonObject image(long id, long routeID, String data) {
        JsonObject image = new JsonObject();
        image.addProperty("id", id);
        image.addProperty("routeID", routeID);
        image.addProperty("deliveryPointID", 600 + id);
        image.addProperty("imageData", data);
        return image;
    }
}
