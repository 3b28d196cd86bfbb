/*
 * Starts the transaction download over REST or SOAP, chosen by Utils.isRestWebservice(), and
 * handles a successful download response. When the response has no errors and the static
 * latest-routes list on MobileDeviceDataDTO is non-empty, it asks the server to mark those routes
 * as exported, again over REST or SOAP. That same static list is both the guard and the request
 * payload. It then refreshes a RoutesActivity context. The context is cast to Activity whenever a
 * result or SOAP failure is handled, so callers must pass an Activity.
 */
package abs.ra.webservices;

import abs.ra.R;
import abs.ra.RaLog;
import abs.ra.RouteAssistantApp;
import abs.ra.activity.RoutesActivity;
import abs.ra.dao.IntegrityDTO;
import abs.ra.dao.MobileDeviceDataDTO;
import abs.ra.dao.rest.MarkRoutesAsExportedRequestDTO;
import abs.ra.util.Utils;
import abs.ra.webservice.AsyncTaskManager;
import abs.ra.webservice.OnAsyncTaskCompleteListener;
import abs.ra.webservices.rest.AbsRetrofitCallback;
import abs.ra.webservices.rest.DownloadWorkerRestProcess;
import abs.ra.webservices.rest.RetrofitClient;
import abs.ra.webservices.soap.DownloadWorkerSoapProcess;
import abs.ra.webservices.soap.ErrorCodesEnum;
import abs.ra.webservices.soap.MarkRoutesAsExportedWebService;

import android.app.Activity;
import android.content.Context;

public class DownloadWorkerProcess {

	private static final String TAG = DownloadWorkerProcess.class.getName();

	private DownloadWorkerProcess() {
	}

	/**
	 * The AsyncTaskManager is used only on the SOAP path. The REST path ignores it.
	 */
	public static void callDownloadTransactionsWebService(Context ctx, AsyncTaskManager atm) {
		if (Utils.isRestWebservice()) {
			DownloadWorkerRestProcess.callDownloadTransactionsWebService(ctx);
		} else {
			DownloadWorkerSoapProcess.callDownloadTransactionsWebService(ctx, atm);
		}
	}

	/**
	 * Does nothing when the response is flagged as erroneous. A null result counts as error-free,
	 * so refresh still runs.
	 */
	public static void onSuccessfullyResponse(MobileDeviceDataDTO result, final Context context, AsyncTaskManager atm) {
		if (!hasResponseErrors(context, result)) {
			RaLog.d(TAG, "callUploadAndDownloadAllDataWebService - onTaskCompleteSuccess");

			// The REST mark call is enqueued and returns before the server answers, so the refresh
			// below does not wait for it.
			if ((MobileDeviceDataDTO.getLatestRoutesDownloaded() != null) && !MobileDeviceDataDTO.getLatestRoutesDownloaded().isEmpty()) {
				callMarkRoutesAsExportedDataWebService(context, atm);
			}

			if (context instanceof RoutesActivity) {
				final RoutesActivity routesActivity = (RoutesActivity) context;
				routesActivity.refreshData();
				routesActivity.refreshSyncStatus();
			}
		}
	}

	/**
	 * Returns true only for a generic fatal code or the no-data-found code. A null result, or a
	 * non-OK code not handled by either check, returns false and the caller treats it as success.
	 * Integrity handling runs before the code is looked at, even when the code is OK.
	 * getErrorCode() must be non-null here because equals is called on it.
	 */
	private static boolean hasResponseErrors(final Context context, MobileDeviceDataDTO result) {
		if (result != null) {
			String errorCode = result.getErrorCode();
			RaLog.d(TAG, "callUploadAndDownloadAllDataWebService - hasResponseErrors" + errorCode);
			// Requires that context really is an Activity. Otherwise this throws
			// ClassCastException.
			Activity activity = (Activity) context;

			IntegrityDTO.handleIntegrityResponse(activity, result.getIntegrityList());

			if (errorCode.equals(ErrorCodesEnum.CODE_OK.getErrorCode())) {
				return false;
			} else if (ErrorCodes.checkAndShowGenericErrors(context, errorCode)) {
				// fatal error
				return true;
			} else {
				if (errorCode.equals(ErrorCodesEnum.CODE_ROUTE_STATUS_NODATAFOUND.getErrorCode())) {
					Utils.showSimpleMessageDialog(activity, R.string.CODE_ROUTE_STATUS_NODATAFOUND, null);
					return true;
				}
			}
		}

		return false;
	}

	private static void callMarkRoutesAsExportedDataWebService(final Context context, AsyncTaskManager atm) {
		RaLog.d(TAG, "callMarkRoutesAsExportedDataWebService");

		if (Utils.isRestWebservice()) {
			callMarkRoutesAsExportedDataRestWebService(context);
		} else {
			callMarkRoutesAsExportedDataSoapWebService(context, atm);
		}
	}

	/**
	 * The firebase token is added only when the ROUTEASSISTANTFIREBASE module is present. The
	 * other fields come from app version and device preferences.
	 */
	private static void callMarkRoutesAsExportedDataRestWebService(final Context context) {
		MarkRoutesAsExportedRequestDTO requestDto = new MarkRoutesAsExportedRequestDTO();
		requestDto.setAppVersion(RouteAssistantApp.retrieveApplicationVersion(context));
		requestDto.setPlantCode(RouteAssistantApp.getDevicePreferences().getPlantCode());
		requestDto.setMobileDeviceCode(RouteAssistantApp.getDevicePreferences().getPdaCode());

		requestDto.setRoutesList(MobileDeviceDataDTO.getLatestRoutesDownloaded());

        if (RouteAssistantApp.hasModule("ROUTEASSISTANTFIREBASE")) {
            requestDto.setFirebaseToken(RouteAssistantApp.getRaFirebaseToken());
        }

		// The success body is ignored. Any failure reporting is left to AbsRetrofitCallback, which
		// gets the context and the progress message.
		RetrofitClient.getApiRestService().markRoutesAsExportedToPDA(RouteAssistantApp.getWSPath(), requestDto).enqueue(
		new AbsRetrofitCallback<String>(context, context.getString(R.string.msgMarkAsExported)) {

			@Override
			public void onSuccessResponse(String response) {
				// nothing to do
			}
		});
	}

	/**
	 * Unlike the REST request, this one also carries the current user name and password.
	 * Exceptions thrown while building or starting the task are only logged, so the user sees
	 * nothing.
	 */
	private static void callMarkRoutesAsExportedDataSoapWebService(final Context context, AsyncTaskManager atm) {
		MarkRoutesAsExportedWebService markRoutesAsExportedWebService = new MarkRoutesAsExportedWebService(context);

		try {
			atm.executeTask(markRoutesAsExportedWebService, markRoutesAsExportedWebService.createRequest(RouteAssistantApp.retrieveApplicationVersion(context),
					RouteAssistantApp.getCurrentUserName(), RouteAssistantApp.getCurrentPassword(), RouteAssistantApp.getDevicePreferences().getPlantCode(),
					RouteAssistantApp.getDevicePreferences().getPdaCode(), MobileDeviceDataDTO.getLatestRoutesDownloaded()), context.getResources().getString(R.string.msgMarkAsExported),
					new OnAsyncTaskCompleteListener<String>() {

						@Override
						public void onTaskCompleteSuccess(String result) {
							checkMarkRoutesAsExportedResponseForErrors(context, result);
						}

						@Override
						public void onTaskFailed(Exception result) {
							// False means the failure is shown as a dialog rather than a toast.
							ErrorCodes.showConnectionErrorsOnTaskFail((Activity) context, result, false);
						}
					});
		} catch (Exception e) {
			RaLog.e(TAG, e);
		}
	}

	/**
	 * Null, empty and OK results are all ignored. Other codes go to the generic check, and its
	 * fatal flag is discarded.
	 */
	private static void checkMarkRoutesAsExportedResponseForErrors(final Context context, String result) {
		if ((result != null) && !(("").equals(result))) {
			if (result.equals(ErrorCodesEnum.CODE_OK.getErrorCode())) {
				// do nothing
			} else {
				ErrorCodes.checkAndShowGenericErrors(context, result);
			}
		}
	}

}
