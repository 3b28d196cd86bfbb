package abs.ra.dao;

import abs.ra.R;
import abs.ra.RaLog;
import abs.ra.db.DatabaseHelper;
import abs.ra.util.Utils;
import abs.ra.webservices.IntegrityType;

import android.app.Activity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * What the server sent of one route (stops and invoices), so the device can check it stored all
 * of it.
 */
public class IntegrityDTO {
    private static final String TAG = IntegrityDTO.class.getName();

    @SerializedName("RID")
    private long routeID;
    @SerializedName("NS")
    private long numberOfStops;
    @SerializedName("NI")
    private long numberOfInvoices;

    /**
     * Nothing is written to the database here. The counts only go onto mobileDeviceData, to be
     * compared later with the stored routes by handleIntegrityResponse.
     */
    public static void getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        List<IntegrityDTO> integrityList = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "integrityList")) {
            IntegrityDTO integrity = new IntegrityDTO();
            integrity.routeID = Utils.safelyParseLongAttr(item, "RID");
            integrity.numberOfStops = Utils.safelyParseLongAttr(item, "NS");
            integrity.numberOfInvoices = Utils.safelyParseLongAttr(item, "NI");
            integrityList.add(integrity);
        }
        mobileDeviceData.setIntegrityList(integrityList);
    }

    /**
     * Reports the stored routes whose stops or invoices differ in number from what the server
     * sent; a route not stored on the device is not checked.
     */
    public static void handleIntegrityResponse(Activity activity, List<IntegrityDTO> integrityList) {
        if (integrityList == null) {
            return;
        }
        String failedRoutes = "";
        for (IntegrityDTO integrity : integrityList) {
            // Looked up by the route's original ID, taking the latest stored copy; several stored
            // copies of one route are not compared.
            RouteDTO route = DatabaseHelper.getInstance().getRouteDbMgr().getLatestRouteByOriginalID(integrity.routeID);
            // Either count differing fails the route; both are compared as long values. Example: 4
            // stops stored against NS 5 fails even if the invoice counts match.
            if (route != null && (route.getStops().size() != integrity.numberOfStops
                    || DatabaseHelper.getInstance().getInvoiceDbMgr().countInvoicesOfRoute(route.getId()) != integrity.numberOfInvoices)) {
                // Reported under INVOICES even when only the stop count differs.
                failedRoutes = handleRouteCheckFail(failedRoutes, route.getRouteDescription(), IntegrityType.INVOICES);
            }
        }
        // No garment check runs here, so an empty garment list is passed; with no failed route no
        // dialog appears.
        checkFails(activity, failedRoutes, "");
    }

    /**
     * Adds a route to the comma separated list of routes failing a check.
     */
    public static String handleRouteCheckFail(String failedRoutes, String route, IntegrityType integrityType) {
        RaLog.d(TAG, integrityType + " integrity check failed for route " + route);
        // Example: an empty list plus R1 gives R1; then adding R2 gives "R1, R2".
        return failedRoutes.isEmpty() ? route : failedRoutes + ", " + route;
    }

    /**
     * Tells the driver which routes failed the invoice and the garment checks, if any did.
     */
    public static void checkFails(Activity activity, String invoiceFailedRoutes, String garmentFailedRoutes) {
        // Posted to the UI thread, so this may be called from a background sync thread.
        if (!invoiceFailedRoutes.isEmpty() || !garmentFailedRoutes.isEmpty()) {
            activity.runOnUiThread(() -> Utils.showSimpleMessageDialog(activity, R.string.titleWarning,
                    activity.getString(R.string.msgIntegrityCheckFailed, invoiceFailedRoutes, garmentFailedRoutes)));
        }
    }
}
