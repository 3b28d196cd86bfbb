/*
 * Static helpers shared by the screens and the web service code: number formatting and rounding,
 * server-version parsing, null-tolerant checks, and reading ksoap2 replies with defaults. It also
 * builds SOAP requests and sends them to the server named in the device preferences.
 * createSoapRequest builds the request, and callSoapWebService posts it to the address from
 * getServerUrl.
 */
package abs.ra.util;

import abs.ra.RouteAssistantApp;
import abs.ra.dao.DevicePreferences;
import abs.ra.fragment.SimpleMessageDialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.transport.HttpTransportSE;

public class Utils {
    private static final String SOAP_NAMESPACE = "http://abs.ra/";
    /**
     * Milliseconds the HTTP transport waits, that is 60 seconds.
     */
    private static final int SOAP_TIMEOUT = 60000;

    private Utils() {
    }

    public static String encodeBase64(byte[] bytes) {
        // NO_WRAP keeps the whole encoding on one line, with no line breaks.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Always with a dot, as the screens parse the figures they show back.
     */
    public static String formatDouble(double value, int decimals) {
        // Locale.US fixes the decimal dot; for example 3.14159 with 2 decimals gives "3.14".
        return String.format(Locale.US, "%." + decimals + "f", value);
    }

    public static double round(double value, int decimals) {
        // BigDecimal.valueOf starts from the double's shortest decimal string, so 2.675 becomes
        // 2.68 at two decimals under HALF_UP.
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * "9.4.3.12" gives 90403: major, minor and build, without release or patch.
     */
    public static int getAbssoluteServerVersionNoReleaseOrPatch(String version) {
        int result = 0;
        String[] parts = version.split("\\.");
        for (int i = 0; i < 3; i++) {
            result = result * 100 + (i < parts.length ? Integer.parseInt(parts[i].trim()) : 0);
        }
        return result;
    }

    public static int getColor(int colourId) {
        return ContextCompat.getColor(RouteAssistantApp.getContext(), colourId);
    }

    /**
     * One "?" per id, for an IN clause whose ids are bound as parameters.
     */
    public static String getInStatementForList(List<Long> ids) {
        // For three ids this gives "?,?,?"; an empty list gives an empty string.
        return TextUtils.join(",", Collections.nCopies(ids.size(), "?"));
    }

    public static long getTsLongOldTimeFormat() {
        // Epoch milliseconds, unlike the yyyyMMddHHmmss timestamps of ABSDateUtils.
        return System.currentTimeMillis();
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmptyString(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isRestWebservice() {
        return RouteAssistantApp.getDevicePreferences().isRestWebService();
    }

    public static boolean isEmptySOAPList(SoapObject parent, String listName) {
        return getSoapList(parent, listName).isEmpty();
    }

    /**
     * The items of a list property, or an empty list when the property is missing.
     */
    public static List<SoapObject> getSoapList(SoapObject parent, String listName) {
        List<SoapObject> items = new ArrayList<>();
        // A property that is present but is no SoapObject is treated like a missing one, and
        // children that are not objects are skipped.
        if (parent.hasProperty(listName) && parent.getProperty(listName) instanceof SoapObject) {
            SoapObject list = (SoapObject) parent.getProperty(listName);
            for (int i = 0; i < list.getPropertyCount(); i++) {
                if (list.getProperty(i) instanceof SoapObject) {
                    items.add((SoapObject) list.getProperty(i));
                }
            }
        }
        return items;
    }

    public static String safelyParseStringAttr(SoapObject soapObject, String name) {
        String value = soapObject.getAttributeAsString(name);
        // A null value becomes an empty string, which the numeric parsers below turn into 0
        // through their NumberFormatException handling.
        return value != null ? value : "";
    }

    public static long safelyParseLongAttr(SoapObject soapObject, String name) {
        try {
            return Long.parseLong(safelyParseStringAttr(soapObject, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int safelyParseIntAttr(SoapObject soapObject, String name) {
        // The long is narrowed by a cast, which keeps only its low 32 bits for values outside int
        // range.
        return (int) safelyParseLongAttr(soapObject, name);
    }

    public static double safelyParseDoubleAttr(SoapObject soapObject, String name) {
        try {
            return Double.parseDouble(safelyParseStringAttr(soapObject, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A missing attribute gives null, so an unset price stays unset.
     */
    public static Double parseNullableDoubleAttr(SoapObject soapObject, String name) {
        // A present but unparsable attribute still gives 0.0, not null.
        return soapObject.hasAttribute(name) ? safelyParseDoubleAttr(soapObject, name) : null;
    }

    public static String getServerUrl() {
        DevicePreferences preferences = RouteAssistantApp.getDevicePreferences();
        // Gives scheme, address and port ending in a slash, onto which callSoapWebService appends
        // the web service path.
        return (preferences.isSecureConnection() ? "https://" : "http://") + preferences.getServerAddress() + ":"
                + preferences.getServerPort() + "/";
    }

    /**
     * A SOAP request carrying the parameters every call sends.
     */
    public static SoapObject createSoapRequest(String method, String appVersion, String userName, String password,
                                               String plantCode, String mobileDeviceCode) {
        return new SoapObject(SOAP_NAMESPACE, method).addProperty("appVersion", appVersion)
                .addProperty("userName", userName).addProperty("password", password)
                .addProperty("plantCode", plantCode).addProperty("mobileDeviceCode", mobileDeviceCode);
    }

    public static SoapObject callSoapWebService(SoapObject request) throws IOException {
        // The request's method name also serves as the SOAP action; the endpoint is the server URL
        // plus the app's web service path plus /soap.
        return new HttpTransportSE(getServerUrl() + RouteAssistantApp.getWSPath() + "/soap", SOAP_TIMEOUT)
                .call(request.getName(), request);
    }

    public static ProgressDialog showProgressDialog(Context context, String title, String message) {
        // ProgressDialog needs an Activity window; any other context gets null, so callers must
        // allow for null.
        if (!(context instanceof Activity)) {
            return null;
        }
        return ProgressDialog.show(context, title, message);
    }

    /**
     * A title of -1 shows the dialog without a title.
     */
    public static void showSimpleMessageDialog(Activity activity, int title, String message) {
        SimpleMessageDialog dialog = new SimpleMessageDialog();
        Bundle args = new Bundle();
        args.putString("PARAM_TITLE", title != -1 ? activity.getString(title) : "");
        args.putString("PARAM_MESSAGE", message);
        dialog.setArguments(args);
        dialog.show(activity.getFragmentManager(), "");
    }
}
