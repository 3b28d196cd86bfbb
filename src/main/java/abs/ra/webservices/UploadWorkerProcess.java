/*
 * Starts transaction uploads over REST or SOAP and processes a successful upload result. On an
 * error-free result it may toast, then marks the uploaded transactions and linked stops as
 * exported. It stamps and saves the route's last upload time, clears the autosync-in-progress
 * flag, and then picks one follow-up: delivery-point image sync when the stored server version is
 * new enough, otherwise a full download when no route was given, otherwise a RoutesActivity
 * refresh. hasUploadResponseErrors treats null, empty and OK results as success.
 */
package abs.ra.webservices;

import abs.ra.R;
import abs.ra.RouteAssistantApp;
import abs.ra.activity.RouteDetailsActivity;
import abs.ra.activity.RoutesActivity;
import abs.ra.dao.RouteDTO;
import abs.ra.dao.TransactionDTO;
import abs.ra.db.DatabaseHelper;
import abs.ra.util.ABSDateUtils;
import abs.ra.util.CustomToast;
import abs.ra.util.Utils;
import abs.ra.webservice.AsyncTaskManager;
import abs.ra.webservices.rest.UploaderWorkerRestProcess;
import abs.ra.webservices.soap.ErrorCodesEnum;
import abs.ra.webservices.soap.UploadWorkerSoapProcess;

import android.content.Context;

import java.util.List;

public class UploadWorkerProcess {

	private UploadWorkerProcess() {
	}

	/**
	 * REST uses a new uploader instance per call; showToast is passed only to SOAP and
	 * syncContacts only to REST.
	 */
	public static void callUploadTransactionsWebService(Context ctx, AsyncTaskManager atm, RouteDTO routeDTO, List<TransactionDTO> transactionList, boolean showProgressDialog,
			String progressMessage, boolean showToast, final boolean syncContacts) {
		if (Utils.isRestWebservice()) {
			UploaderWorkerRestProcess uploader = new UploaderWorkerRestProcess(ctx, routeDTO, transactionList, showProgressDialog, progressMessage, syncContacts);
			uploader.callUploadTransactionsRestWebService();
		} else {
			UploadWorkerSoapProcess.callUploadTransactionsWebService(ctx, atm, routeDTO, transactionList, showProgressDialog, progressMessage, showToast);
		}
	}

	/**
	 * When the result has errors, nothing here runs, so exported marks, the timestamp and the
	 * autosync flag are all left unchanged.
	 */
	public static void onSuccessfullyUpload(String result, boolean showToast, final Context context, List<TransactionDTO> transactionList, RouteDTO routeDTO, AsyncTaskManager atm, boolean syncContacts) {
		if (!UploadWorkerProcess.hasUploadResponseErrors(result, context)) {
			if (showToast) {
				CustomToast.showLong(context, context.getResources().getString(R.string.msgUploadOk));
			}

			DatabaseHelper.getInstance().getTransactionDBManager().markAsExportedTransactionsAndStopsLinkedToRoute(transactionList);

			// Set the lastUploadTimeStamp for the route that was upload
			if (routeDTO != null) {
				routeDTO.setLastUploadTimeStamp(ABSDateUtils.getLocalDateTimeLong());
				// The new timestamp is written to the database, not only to the in-memory DTO.
				DatabaseHelper.getInstance().getRouteDbMgr().update(routeDTO);
			}
			RouteAssistantApp.setUploadWithAutosyncInProgress(false);
			// The flag is cleared first, so the rebuilt options menu sees that no autosync upload
			// is running.
			if (context instanceof RouteDetailsActivity) {
				((RouteDetailsActivity) context).invalidateOptionsMenu();
			}

			// Photo delivery point module
			String abssoluteVersion = DatabaseHelper.getInstance().getMobileDeviceDataDbManager().getMobileDeviceData().getAbssoluteVersion();
            // The stored version is reduced by getAbssoluteServerVersionNoReleaseOrPatch and
            // compared as a number against 90403. When it is high enough, image sync replaces the
            // download and refresh branches.
            if ((abssoluteVersion != null) && (Utils.getAbssoluteServerVersionNoReleaseOrPatch(abssoluteVersion) >= 90403)) {
                SynchronizeDeliveryPointImagesProcess.callSynchronizeDeliveryPointImages(context, showToast, routeDTO, atm, syncContacts);
            } else if (routeDTO == null) {
                // With no route, the upload is followed by a full transaction download.
                DownloadWorkerProcess.callDownloadTransactionsWebService(context, atm);
            } else if (context instanceof RoutesActivity){
                ((RoutesActivity)context).refreshData();
            }
        }
	}

	/**
	 * Check errors of the codes errors list
	 * Show the toast
	 * @return true if any error found
	 */
	public static boolean hasUploadResponseErrors(String result, final Context ctx) {
		// A non-empty, non-OK code is fatal only if the generic check says so, so an unrecognised
		// code returns false.
		boolean isFatalError = false;
		if ((result != null) && !(("").equals(result))) {
			if (result.equals(ErrorCodesEnum.CODE_OK.getErrorCode())) {
				isFatalError = false;
				// do nothing
			} else {
				isFatalError = ErrorCodes.checkAndShowGenericErrors(ctx, result);
			}
		}

		return isFatalError;
	}
}
