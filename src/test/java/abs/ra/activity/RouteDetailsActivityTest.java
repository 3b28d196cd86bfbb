/*
 * Drives the route details screen on one route stored before each test. It covers truck
 * identification on opening, the stop list and each stop's action menu, the contact and no-scan
 * delivery dialogs, upload over SOAP, and a camera scan of the truck code. Dialogs and the stop
 * menu are reached through Robolectric's latest-dialog shadows. The main looper is idled after
 * each tap so that posted work has run before the checks. A Camera shadow keeps the opened camera
 * so that the scan test can feed it a generated QR frame.
 */
package abs.ra.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import abs.ra.R;
import abs.ra.RaTestCase;
import abs.ra.RouteAssistantApp;
import abs.ra.activity.oneoffordering.OneOffOrderingActivity;
import abs.ra.activity.returntostock.ReturnItemsActivity;
import abs.ra.dao.TransactionDTO;
import abs.ra.db.DatabaseHelper;
import abs.ra.db.TransactionDBManager;
import abs.ra.fragment.IdentifyTruckDialog;
import abs.ra.zxing.ZXingScannerActivity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class RouteDetailsActivityTest extends RaTestCase {
    /**
     * Fetched again before each test, because the database helper is dropped after each one.
     */
    private TransactionDBManager transactions;

    @Before
    public void storeRoute() throws Exception {
        transactions = DatabaseHelper.getInstance().getTransactionDBManager();
        // Each test starts on a fresh database, so this route gets ID 1, which the stops,
        // transaction, safety row and current route below rely on.
        sql("insert into RouteDTO (originalRouteID, routeDescription, truckCode) values (9, 'Friday West', 'TR1')");
        sql("insert into TruckDTO (id, truckCode) values (1, 'TR1'), (2, 'TR2'), (3, 'ABCDEFGHIJKLM')");
        // Stop 1 has a mobile number and a blank work phone, and stop 2 has only a work phone; the
        // contact test depends on this.
        sql("insert into StopDTO (route_id, stopnumber, customername, customerID, contactPersonName, contactPersonMobile, contactPersonPhone)"
                + " values (1, 1, 'Alpha', 11, 'Ann', '0612', ' '), (1, 2, 'Beta', 12, 'Bob', null, '0201')");
        // Customer 11 has an inactive consumption point (31) and an active one (32).
        sql("insert into ConsumptionPointDTO (id, customer_id, active_YN) values (31, 11, 0), (32, 11, 1)");
        // The type-102 transaction and the safety row show whether confirming a truck keeps them
        // or clears them.
        sql("insert into TransactionDTO (type, routeDto_id) values (102, 1)");
        sql("insert into SafetyDTO (route_id) values (1)");
        RouteAssistantApp.setCurrentRouteID(1);
    }

    @Test
    public void listsStopsAndIdentifiesTheRoutesTruck() throws Exception {
        RouteDetailsActivity activity = open();
        ListView stops = activity.findViewById(R.id.listItems);
        assertEquals(2, stops.getAdapter().getCount());
        // Each stop is listed as its stop number and customer name.
        assertEquals("2 Beta", stops.getAdapter().getItem(1).toString());

        // Without a route start transaction, the truck identification dialog opens with the
        // screen.
        Dialog identify = ShadowDialog.getLatestDialog();
        assertTrue(identify.isShowing());
        // Spaces and case are ignored, so " tr1 " matches the route's truck TR1, which ends up in
        // string1 of the route start transaction; the type-102 transaction and the safety row
        // stay.
        typeTruckCodeAndOK(identify, " tr1 ");

        assertFalse(identify.isShowing());
        assertEquals("TR1", transactions.getAllTransactionsForRoute(1, TransactionDTO.TYPE_ROUTE_START, 0).get(0).getString1());
        assertEquals(1, transactions.getAllTransactionsForRoute(1, 102, 0).size());
        assertEquals(1, count("SafetyDTO"));
        // Reset so the check below sees only dialogs from the second opening, which shows none
        // once the route has started.
        ShadowDialog.reset();
        open();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rejectsTruckCodesUntilAnUnknownOneIsConfirmed() throws Exception {
        open();
        Dialog identify = ShadowDialog.getLatestDialog();
        typeTruckCodeAndOK(identify, "");
        assertMessage(R.string.msgEmptyTruckCodePlsTry);
        // ABCDEFGHIJKLM is refused even though TruckDTO holds it.
        typeTruckCodeAndOK(identify, "ABCDEFGHIJKLM");
        assertMessage(R.string.msgInvalidTruckCodePlsTry);
        typeTruckCodeAndOK(identify, "XX9");
        assertMessage(R.string.msgInvalidTruckCodePlsTry);
        // A refused code clears the field and starts nothing.
        assertEquals("", truckCode(identify).getText().toString());
        assertFalse(transactions.hasRouteStartTransaction(1));

        // XX9 entered again, in different case, now asks whether to continue; No clears the field
        // and still starts nothing.
        typeTruckCodeAndOK(identify, "xx9");
        assertMessage(R.string.msgInvalidTruckCodeWantToContinue);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("", truckCode(identify).getText().toString());
        assertFalse(transactions.hasRouteStartTransaction(1));
        typeTruckCodeAndOK(identify, "XX9");
        // Yes starts the route on XX9 and removes the route's type-102 transactions and safety
        // rows, both of which a matching truck keeps.
        answer(DialogInterface.BUTTON_POSITIVE);

        assertFalse(identify.isShowing());
        assertEquals("XX9", transactions.getAllTransactionsForRoute(1, TransactionDTO.TYPE_ROUTE_START, 0).get(0).getString1());
        assertTrue(transactions.getAllTransactionsForRoute(1, 102, 0).isEmpty());
        assertEquals(0, count("SafetyDTO"));
    }

    @Test
    public void stopActionsOpenTheirScreens() throws Exception {
        routeStarted();
        RouteDetailsActivity activity = open();
        // Stop menu items 0 to 3 open these screens in this order; the menu is opened again for
        // each item.
        Class<?>[] screens = {FinancialDetailsActivity.class, OneOffOrderingActivity.class, ReturnItemsActivity.class,
                MessagesActivity.class};
        for (int action = 0; action < screens.length; action++) {
            tapStop(activity, 0).clickOnItem(action);
            assertEquals(screens[action].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // The stop menu has six items. Tapping a stop makes its stop and customer current, and the
        // consumption point becomes that customer's active one, or -1 when there is none: stop 2
        // gives 12 and -1, stop 1 gives 11 and 32.
        assertEquals(6, tapStop(activity, 1).getItems().length);
        assertEquals(2, RouteAssistantApp.getCurrentStopID());
        assertEquals(12, RouteAssistantApp.getCurrentCustomerID());
        assertEquals(-1, RouteAssistantApp.getCurrentConsumptionPointID());
        tapStop(activity, 0);
        assertEquals(1, RouteAssistantApp.getCurrentStopID());
        assertEquals(11, RouteAssistantApp.getCurrentCustomerID());
        assertEquals(32, RouteAssistantApp.getCurrentConsumptionPointID());
    }

    @Test
    public void contactShowsTheNumbersGivenAndDials() throws Exception {
        routeStarted();
        RouteDetailsActivity activity = open();
        // Item 4 is contact; with no ContactPersonDTO rows for the customer, it only shows a
        // message.
        tapStop(activity, 0).clickOnItem(4);
        idle();
        assertMessage(R.string.msgNoContactPersonsDefined);

        // Only names are stored for these persons; the numbers come from the stop rows.
        sql("insert into ContactPersonDTO (customer_id, active_YN, name) values (11, 1, 'Ann'), (12, 1, 'Bob')");
        tapStop(activity, 0).clickOnItem(4);
        idle();
        Dialog contact = ShadowDialog.getLatestDialog();
        // Stop 1's blank work phone hides the work row, and its mobile number is dialed through
        // ACTION_DIAL.
        assertEquals(View.VISIBLE, contact.findViewById(R.id.layoutMobile).getVisibility());
        assertEquals(View.GONE, contact.findViewById(R.id.layoutWork).getVisibility());
        contact.findViewById(R.id.callMobile).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0612", dial.getDataString());

        tapStop(activity, 1).clickOnItem(4);
        idle();
        contact = ShadowDialog.getLatestDialog();
        // Stop 2 has no mobile number, so only the work row shows, and the mail button opens an
        // smsto link to the work phone.
        assertEquals(View.GONE, contact.findViewById(R.id.layoutMobile).getVisibility());
        assertEquals(View.VISIBLE, contact.findViewById(R.id.layoutWork).getVisibility());
        contact.findViewById(R.id.mail).performClick();
        assertEquals("smsto:0201", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void deliveringWithoutScanDropsTheScansAndStampsTheReason() throws Exception {
        routeStarted();
        // Two type-808 transactions on stop 1 and one on stop 2.
        sql("insert into TransactionDTO (type, routeDto_id, stopDto_id) values (808, 1, 1), (808, 1, 1), (808, 1, 2)");
        RouteDetailsActivity activity = open();
        // Item 5 opens the no-scan delivery dialog.
        tapStop(activity, 0).clickOnItem(5);
        idle();
        Dialog noScan = ShadowDialog.getLatestDialog();
        noScan.findViewById(R.id.btnOK).performClick();
        idle();
        // With no reason to record nothing is done, and the dialog stays.
        assertTrue(noScan.isShowing());
        assertEquals(3, transactions.getAllTransactionsForRoute(1, 808, 0).size());
        noScan.dismiss();

        // Only reason codes marked noscandelivery (7 and 9) fill the spinner, in insertion order,
        // so position 1 is code 9.
        sql("insert into ReasonCodeDTO (reasonCodeID, description, noscandelivery) values (7, 'Absent', 1), (8, 'Other', 0), (9, 'Closed', 1)");
        tapStop(activity, 0).clickOnItem(5);
        idle();
        noScan = ShadowDialog.getLatestDialog();
        Spinner reasons = noScan.findViewById(R.id.spUndelivReasonCode);
        assertEquals(2, reasons.getCount());
        reasons.setSelection(1);
        idle();
        noScan.findViewById(R.id.btnOK).performClick();
        idle();

        // OK now closes the dialog and deletes stop 1's 808 transactions while keeping stop 2's;
        // it records one arrive-at-stop transaction with the reason, 9, in long2.
        assertFalse(noScan.isShowing());
        assertNull(transactions.getStopTransactionByType(1, 808));
        assertEquals(1, transactions.getAllTransactionsForRoute(1, 808, 0).size());
        assertEquals(1, transactions.getAllTransactionsForRoute(1, TransactionDTO.TYPE_ARRIVE_AT_STOP, 0).size());
        assertEquals(Long.valueOf(9), transactions.getStopTransactionByType(1, TransactionDTO.TYPE_ARRIVE_AT_STOP).getLong2());
    }

    @Test
    public void uploadSendsTheRoutesTransactions() throws Exception {
        startServer(false);
        RoutesActivity routes = Robolectric.setupActivity(RoutesActivity.class);
        shadowOf(routes).clickMenuItem(R.id.action_synchronize);
        ListView routeList = routes.findViewById(R.id.listItems);
        // Synchronize with the SOAP server yields three routes, and the one at position 1 is
        // opened.
        waitFor(() -> routeList.getAdapter().getCount() == 3);
        assertEquals("Monday North", routeList.getAdapter().getItem(1).toString());
        shadowOf(routeList).performItemClick(1);
        RouteDetailsActivity activity = open();
        // The uploaded transaction below carries this code as string1.
        typeTruckCodeAndOK(ShadowDialog.getLatestDialog(), "TR01");

        shadowOf(activity).clickMenuItem(R.id.action_upload);
        // The upload has finished once the app's autosync-upload flag is cleared.
        waitFor(() -> !RouteAssistantApp.isUploadWithAutosyncInProgress());
        JsonObject upload = server.store().getAsJsonArray("uploads").get(0).getAsJsonObject();
        // The server records type 101, the route's original ID 501 rather than its local ID, and
        // the truck code in string1.
        assertEquals("101 501 TR01", upload.get("type").getAsString() + " " + upload.get("routeID").getAsString() + " "
                + upload.get("string1").getAsString());
        // After the upload, the query that selects what to upload finds nothing for this route.
        assertTrue(transactions.getAllTransactionsForRoute(RouteAssistantApp.getCurrentRouteID(), -1, 1).isEmpty());
    }

    @Test
    @Config(shadows = CameraStandIn.class)
    public void cameraScanFillsTheTruckCode() throws Exception {
        RouteDetailsActivity activity = open();
        Dialog identify = ShadowDialog.getLatestDialog();
        // The screen checks for a camera before scanning, so the feature is turned on first.
        shadowOf(activity.getPackageManager()).setSystemFeature("android.hardware.camera.any", true);
        identify.findViewById(R.id.btnCameraScan).performClick();
        // Robolectric records the permission request as an activity started for a result; granting
        // it and returning that result lets the dialog go on to start the scanner.
        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        String[] camera = {Manifest.permission.CAMERA};
        assertArrayEquals(camera, ask.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        shadowOf(activity.getApplication()).grantPermissions(camera);
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, camera)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {PackageManager.PERMISSION_GRANTED}));
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(IdentifyTruckDialog.TRUCK_SCAN_REQUEST_CODE, scan.requestCode);

        // A back camera at index 0 lets the Camera shadow open a camera for the scanner.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ZXingScannerActivity scanner = Robolectric.buildActivity(ZXingScannerActivity.class, scan.intent).setup().get();
        BarcodeView barcodeView = ((DecoratedBarcodeView) scanner.findViewById(R.id.zxing_barcode_scanner)).getBarcodeView();
        waitFor(() -> barcodeView.getPreviewSize() != null);
        // Robolectric draws nothing, so the preview's TextureView gets a surface texture, and its
        // availability callback is called by hand to start the preview.
        TextureView preview = (TextureView) barcodeView.getChildAt(0);
        SurfaceTexture texture = new SurfaceTexture(0);
        preview.setSurfaceTexture(texture);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, preview.getWidth(), preview.getHeight());
        byte[] frame = frameShowing("TR2", barcodeView.getPreviewSize().width, barcodeView.getPreviewSize().height);
        // A frame is fed to the opened camera's preview callback on every poll, until the scanner
        // finishes with a result.
        waitFor(() -> {
            shadowOf(CameraStandIn.opened).invokePreviewCallback(frame);
            return scanner.isFinishing();
        });

        // The scanner's result is handed back to the screen, which puts the scanned text into the
        // truck code field.
        shadowOf(activity).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("TR2", truckCode(identify).getText().toString());
    }

    private static RouteDetailsActivity open() {
        // The looper is idled after setup, so work posted during creation, such as the identify
        // dialog, has run before the caller checks.
        RouteDetailsActivity activity = Robolectric.setupActivity(RouteDetailsActivity.class);
        idle();
        return activity;
    }

    private static void routeStarted() throws Exception {
        sql("insert into TransactionDTO (type, routeDto_id) values (101, 1)");
    }

    private static ShadowAlertDialog tapStop(RouteDetailsActivity activity, int position) {
        // After the tap and an idle, the newest alert dialog is the stop's action menu, and its
        // shadow is answered.
        shadowOf((ListView) activity.findViewById(R.id.listItems)).performItemClick(position);
        idle();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    }

    private static EditText truckCode(Dialog identify) {
        return identify.findViewById(R.id.editTruckCode);
    }

    /**
     * The looper is idled after OK, so any message dialog that OK raises is the latest one
     * afterwards.
     */
    private static void typeTruckCodeAndOK(Dialog identify, String code) {
        truckCode(identify).setText(code);
        identify.findViewById(R.id.btnOK).performClick();
        idle();
    }

    /**
     * Clicks a button of the newest alert dialog, such as the continue prompt.
     */
    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    private static void assertMessage(int message) {
        // Compares the newest alert dialog's message with the text of the given string resource.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(alert.getContext().getString(message), shadowOf(alert).getMessage().toString());
    }

    private static void sql(String statement) throws Exception {
        DatabaseHelper.getInstance().getRouteDbMgr().executeRaw(statement);
    }

    private static long count(String table) throws Exception {
        // The table name is joined into the SQL as is, so only a plain table name belongs here.
        return DatabaseHelper.getInstance().getRouteDbMgr().queryRawValue("select count(*) from " + table);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A camera preview frame (NV21, luminance first) with a QR code in its middle.
     */
    private static byte[] frameShowing(String text, int width, int height) throws Exception {
        // The code spans half the shorter side and is centred in the luminance plane: for 640 by
        // 480 it is 240 pixels, starts at column 200 and row 120, and the frame is 460800 bytes,
        // the luminance plane plus half as much again for chroma.
        int size = Math.min(width, height) / 2;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        byte[] frame = new byte[width * height * 3 / 2];
        // Filling with 255 gives a white picture; dark modules are written only into the luminance
        // plane, which is the plane the decoder reads.
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                if (code.get(x, y)) {
                    frame[(y + (height - size) / 2) * width + x + (width - size) / 2] = 0;
                }
            }
        }
        return frame;
    }

    /**
     * The host's camera, remembering the one opened so a test can show it a frame.
     */
    @Implements(Camera.class)
    public static class CameraStandIn extends ShadowCamera {
        /**
         * Static so that the test body can reach the camera the scanner opened; each open replaces
         * it.
         */
        static Camera opened;

        @Implementation
        protected static Camera open(int cameraId) {
            opened = ShadowCamera.open(cameraId);
            return opened;
        }
    }
}
