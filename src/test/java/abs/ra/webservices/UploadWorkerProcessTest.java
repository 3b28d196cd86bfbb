/*
 * Checks uploads of route transactions over either protocol from the route details screen, and a
 * sync where the server reports the route as already settled. A successful upload sends both
 * transactions, marks the stop exported, stamps the route's upload time and shows an ok toast. A
 * settled reply removes the route together with its stops and transactions.
 */
package abs.ra.webservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import abs.ra.R;
import abs.ra.RaTestCase;
import abs.ra.RouteAssistantApp;
import abs.ra.activity.RouteDetailsActivity;
import abs.ra.activity.RoutesActivity;
import abs.ra.dao.RouteDTO;
import abs.ra.dao.StopDTO;
import abs.ra.dao.TransactionDTO;
import abs.ra.db.DatabaseHelper;
import abs.ra.db.TransactionDBManager;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class UploadWorkerProcessTest extends RaTestCase {

    @Test
    public void uploadOverSoapFromRouteDetails() throws Exception {
        uploadFromRouteDetails(false);
    }

    @Test
    public void uploadOverRestFromRouteDetails() throws Exception {
        uploadFromRouteDetails(true);
    }

    /**
     * Routes are downloaded after startServer(false) in both cases; useServer then points the
     * upload at the same port with the chosen protocol.
     */
    private void uploadFromRouteDetails(boolean rest) throws Exception {
        startServer(false);
        downloadRoutes();
        useServer("localhost", server.getPort(), rest);
        RouteDTO route = DatabaseHelper.getInstance().getRouteDbMgr().getLatestRouteByOriginalID(501);
        StopDTO stop = route.getStops().iterator().next();
        TransactionDBManager transactions = DatabaseHelper.getInstance().getTransactionDBManager();
        // A route start and an arrival at the first stop give two transactions, in that order.
        transactions.create(TransactionDTO.newTransaction(TransactionDTO.TYPE_ROUTE_START, route, null));
        transactions.create(TransactionDTO.newTransaction(TransactionDTO.TYPE_ARRIVE_AT_STOP, route, stop));
        transactions.executeRaw("update TransactionDTO set invoiceLineDto_id = 802 where type = 200");
        RouteAssistantApp.setCurrentRouteID(route.getId());
        RouteDetailsActivity activity = Robolectric.setupActivity(RouteDetailsActivity.class);

        shadowOf(activity).clickMenuItem(R.id.action_upload);
        // Over REST the contact sync follows the image sync and opens the route tasks.
        waitFor(() -> transactions.getAllTransactionsForRoute(route.getId(), -1, 1).isEmpty()
                && !ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && (!rest || shadowOf(activity).peekNextStartedActivity() != null));

        JsonArray uploads = server.store().getAsJsonArray("uploads");
        // Both transactions are sent, and the second, of type 200, belongs to route 501.
        assertEquals(2, uploads.size());
        assertEquals(501, uploads.get(1).getAsJsonObject().get("routeID").getAsLong());
        assertEquals(200, uploads.get(1).getAsJsonObject().get("type").getAsInt());
        if (rest) {
            // Over REST the payload also names invoice 701, which this test never sets itself.
            assertEquals(701, uploads.get(1).getAsJsonObject().get("invoiceDtoIDTemp").getAsLong());
            assertEquals(802, uploads.get(1).getAsJsonObject().get("invoiceLineDtoIDTemp").getAsLong());
        }
        // After the upload, the stop is exported, the route has an upload time and the autosync
        // flag is cleared.
        assertTrue(DatabaseHelper.getInstance().getStopDbMgr().queryForId(stop.getId()).isExported());
        assertTrue(DatabaseHelper.getInstance().getRouteDbMgr().queryForId(route.getId()).getLastUploadTimeStamp() > 0);
        assertFalse(RouteAssistantApp.isUploadWithAutosyncInProgress());
        assertEquals(activity.getString(R.string.msgUploadOk), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settledRouteReplyDeletesTheRoute() throws Exception {
        startServer(false);
        RoutesActivity activity = downloadRoutes();
        RouteDTO route = DatabaseHelper.getInstance().getRouteDbMgr().getLatestRouteByOriginalID(501);
        DatabaseHelper.getInstance().getTransactionDBManager().create(
                TransactionDTO.newTransaction(TransactionDTO.TYPE_ARRIVE_AT_STOP, route, route.getStops().iterator().next()));
        // The server marks route 501, the first in its list, as settled before the sync.
        server.store().getAsJsonArray("routes").get(0).getAsJsonObject().addProperty("settled", true);
        RouteAssistantApp.setCurrentRouteID(-1);

        // The sync uploads the one pending arrival and learns that the route is settled.
        shadowOf(activity).clickMenuItem(R.id.action_synchronize);
        waitFor(() -> activity.getString(R.string.CODE_ROUTE_STATUS_NODATAFOUND).equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(1, server.store().getAsJsonArray("uploads").size());
        assertNull(DatabaseHelper.getInstance().getRouteDbMgr().getLatestRouteByOriginalID(501));
        // Route 501 is gone with its stops, leaving 2 of the 4, and its transactions are deleted.
        assertEquals(2, DatabaseHelper.getInstance().getStopDbMgr().queryForAll().size());
        assertTrue(DatabaseHelper.getInstance().getTransactionDBManager().queryForAll().isEmpty());
        // The first message shown names the settled route by its original id.
        assertEquals(activity.getString(R.string.msgRouteAlreadySettled, "501"), message(0));
    }
}
