/*
 * Starts an asynchronous SOAP upload of a route's transactions through the supplied
 * AsyncTaskManager. The anonymous listener builds the request only when the manager asks for it,
 * using the app version, current credentials and the device's plant and PDA codes. A successful
 * string response is handed, with the same transaction list, route and manager, to
 * UploadWorkerProcess. A failure inside the task, or while scheduling it, resets the app-wide
 * autosync-upload-in-progress flag.
 */
package abs.ra.webservices.soap;

import abs.ra.RaLog;
import abs.ra.RouteAssistantApp;
import abs.ra.dao.RouteDTO;
import abs.ra.dao.TransactionDTO;
import abs.ra.webservice.AsyncTaskManager;
import abs.ra.webservice.OnAsyncTaskUploadListener;
import abs.ra.webservices.ErrorCodes;
import abs.ra.webservices.UploadWorkerProcess;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * Upload all transactions for selected route
 */
public class UploadWorkerSoapProcess {
	private final static String TAG = UploadWorkerSoapProcess.class.getName();

	private UploadWorkerSoapProcess() {
	}

	public static void callUploadTransactionsWebService(final Context context, final AsyncTaskManager manager,
			final RouteDTO currentRoute, final List<TransactionDTO> transactionsListToUpload,
			final boolean showProgressDialog, final String progressMessage, final boolean autoSyncStop) {
		final UploadRouteDataWebService uploadTransTask = new UploadRouteDataWebService(context, showProgressDialog);
		try {
			manager.executeUploadTask(uploadTransTask, new SoapObject(), progressMessage,
					new OnAsyncTaskUploadListener<SoapObject, String>() {
						@Override
						public SoapObject onCreateRequest() {
							// A null route is sent as id -1 rather than failing.
							return uploadTransTask.createRequest(RouteAssistantApp.retrieveApplicationVersion(context),
									RouteAssistantApp.getCurrentUserName(), RouteAssistantApp.getCurrentPassword(), 
									RouteAssistantApp.getDevicePreferences().getPlantCode(),
									RouteAssistantApp.getDevicePreferences().getPdaCode(), currentRoute != null ? currentRoute.getId() : -1);
						}

						@Override
						public void onTaskCompleteSuccess(String response) {
							UploadWorkerProcess.onSuccessfullyUpload(response, showProgressDialog, context,
									transactionsListToUpload, currentRoute, manager, false);
						}

						@Override
						public void onTaskFailed(Exception exception) {
							// The context is cast to Activity here, so callers must pass an
							// Activity or this callback throws ClassCastException.
							ErrorCodes.showConnectionErrorsOnTaskFail((Activity) context, exception, autoSyncStop);
							RouteAssistantApp.setUploadWithAutosyncInProgress(false);
						}
					});
		} catch (Exception e) {
			// Scheduling itself threw, so the flag is reset here too and the error is only logged.
			RouteAssistantApp.setUploadWithAutosyncInProgress(false);
			RaLog.e(TAG, e);
		}
	}
}
