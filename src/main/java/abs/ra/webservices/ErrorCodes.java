/*
 * Turns server error codes and connection failures into messages for the user.
 * checkAndShowGenericErrors handles a code containing the OK code as a possible already-settled
 * report: the route DB manager retrieves and deletes matching route controls, and any returned ids
 * are shown in a dialog. Any other code is matched exactly against ErrorCodesEnum and shown as a
 * toast. The two showConnectionErrorsOnTaskFail overloads map the same exception types to the same
 * string resources. One can show a dialog or a toast through showMessage; the other always toasts
 * with the application context.
 */
package abs.ra.webservices;

import abs.ra.R;
import abs.ra.RaLog;
import abs.ra.RouteAssistantApp;
import abs.ra.db.DatabaseHelper;
import abs.ra.util.CustomToast;
import abs.ra.util.Utils;
import abs.ra.webservices.soap.ErrorCodesEnum;

import android.app.Activity;
import android.content.Context;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.ksoap2.transport.HttpResponseException;

public class ErrorCodes {
	private static final String TAG = ErrorCodes.class.getName();

	private ErrorCodes() {
	}

	/**
	 * Check fatal errors of the codes errors list Show the toast
	 * 
	 * @return true if any error found
	 */
	public static boolean checkAndShowGenericErrors(final Context context, String errorCode) {
		// Any exception below is logged and swallowed. The method then returns the flag as set so
		// far, so a failure before the assignment yields false.
		boolean isFatalError = false;

		try {
			// This uses contains, not equals, so the plain OK code also takes this branch. Because
			// the OK code contains itself, the enum loop below never toasts CODE_OK.
			if (errorCode.contains(ErrorCodesEnum.CODE_OK.getErrorCode())) {
				String routeIdsForErrorsStr = DatabaseHelper.getInstance().getRouteDbMgr().retrieveAndDeleteRouteControlAlreadySettled(errorCode);
				if (!"".equals(routeIdsForErrorsStr)) {
					// A comma picks the plural text: "3,7" uses msgRoutesAlreadySettled, while "3"
					// uses msgRouteAlreadySettled.
					String msg = routeIdsForErrorsStr.contains(",") ? context.getResources().getString(R.string.msgRoutesAlreadySettled, routeIdsForErrorsStr) : context
							.getResources().getString(R.string.msgRouteAlreadySettled, routeIdsForErrorsStr);

					Utils.showSimpleMessageDialog((Activity) context, -1, msg);
					// Only fatal while a route is open
					isFatalError = (RouteAssistantApp.getCurrentRouteID() != -1L);
				}
			} else {
				// Only an exact match counts, and the first match wins. A code with no match shows
				// nothing and returns false.
				for (ErrorCodesEnum ece : ErrorCodesEnum.values()) {
					if (ece.getErrorCode().equals(errorCode)) {
						CustomToast.showLong(context, ece.getErrorValue());
						isFatalError = true;
						break;
					}
				}
			}
		} catch (Exception e) {
			RaLog.e(TAG, e);
		}
		return isFatalError;
	}

	/**
	 * Checks exception types in order. For an HTTP error the message is the unavailable text, ".",
	 * the httpError text and the status code, e.g. "...503". Strings come from the application
	 * context; the activity is used only for a dialog.
	 */
	public static void showConnectionErrorsOnTaskFail(Activity activity, Exception result, boolean showAsToast) {
		if (result instanceof ConnectException) {
			showMessage(activity, -1, RouteAssistantApp.getContext().getString(R.string.CODE_DEVICE_CONNECTIVITY), showAsToast);
		} else if (result instanceof SocketTimeoutException) {
			showMessage(activity, -1, RouteAssistantApp.getContext().getString(R.string.CODE_TEST_CONN_TIMEOUT), showAsToast);
		} else if (result instanceof HttpResponseException) {
			showMessage(activity, -1, RouteAssistantApp.getContext().getString(R.string.CODE_SERVICE_UNAVAILABLE) + "."
					+ RouteAssistantApp.getContext().getResources().getString(R.string.httpError) + ((HttpResponseException) result).getStatusCode(), showAsToast);
		} else {
			// A null exception still shows the service-unavailable message, and only the log text
			// differs.
			if (result != null) {
				RaLog.e(ErrorCodes.class.getName(), result.getMessage(), result);
				showMessage(activity, -1, RouteAssistantApp.getContext().getString(R.string.CODE_SERVICE_UNAVAILABLE), showAsToast);
			} else {
				RaLog.e(ErrorCodes.class.getName(), "GENERAL ERROR", null);
				showMessage(activity, -1, RouteAssistantApp.getContext().getString(R.string.CODE_SERVICE_UNAVAILABLE), showAsToast);
			}
		}
	}

	/**
	 * Needs no Activity and always shows a long toast, so it can be used where no activity is at
	 * hand.
	 */
	public static void showConnectionErrorsOnTaskFail(Throwable result) {
		Context context = RouteAssistantApp.getContext();
		if (result instanceof ConnectException) {
			CustomToast.showLong(context, context.getString(R.string.CODE_DEVICE_CONNECTIVITY));
		} else if (result instanceof SocketTimeoutException) {
			CustomToast.showLong(context, context.getString(R.string.CODE_TEST_CONN_TIMEOUT));
		} else if (result instanceof HttpResponseException) {
			CustomToast.showLong(context,
					context.getString(R.string.CODE_SERVICE_UNAVAILABLE) + "." + context.getResources().getString(R.string.httpError) + ((HttpResponseException) result).getStatusCode());
		} else {
			if (result != null) {
				RaLog.e(ErrorCodes.class.getName(), result.getMessage(), result);
				CustomToast.showLong(context, context.getString(R.string.CODE_SERVICE_UNAVAILABLE));
			} else {
				RaLog.e(ErrorCodes.class.getName(), context.getString(R.string.CODE_SERVICE_UNAVAILABLE), null);
				CustomToast.showLong(context, context.getString(R.string.CODE_SERVICE_UNAVAILABLE));
			}
		}
	}

	/**
	 * The title is used only by the dialog. The toast ignores it and uses the application context.
	 */
	public static void showMessage(Activity activity, int title, String message, boolean showAsToast) {
		if (showAsToast) {
			CustomToast.showLong(RouteAssistantApp.getContext(), message);
		} else {
			Utils.showSimpleMessageDialog(activity, title, message);
		}
	}

}
