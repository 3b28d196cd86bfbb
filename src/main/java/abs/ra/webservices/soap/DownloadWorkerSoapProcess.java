/*
 * Builds a downloadRouteData SOAP request from the app version, the current credentials and the
 * plant and device codes. It runs the request on an async task with a progress dialog, through the
 * given task manager. The background step sends the request and maps the reply's MobileDeviceData
 * into a DTO. On success the DTO goes to the shared download handler together with the task
 * manager; on failure the connection errors are shown.
 */
package abs.ra.webservices.soap;

import abs.ra.R;
import abs.ra.RouteAssistantApp;
import abs.ra.dao.MobileDeviceDataDTO;
import abs.ra.util.Utils;
import abs.ra.webservice.AbstractProgressableAsyncTask;
import abs.ra.webservice.AsyncTaskManager;
import abs.ra.webservice.OnAsyncTaskCompleteListener;
import abs.ra.webservices.DownloadWorkerProcess;
import abs.ra.webservices.ErrorCodes;

import android.app.Activity;
import android.content.Context;

import org.ksoap2.serialization.SoapObject;

/**
 * Downloads the device's data over SOAP and stores it, off the UI thread.
 */
public class DownloadWorkerSoapProcess {

    private DownloadWorkerSoapProcess() {
    }

    public static void callDownloadTransactionsWebService(final Context context, final AsyncTaskManager atm) {
        AbstractProgressableAsyncTask<SoapObject, MobileDeviceDataDTO> downloadTask =
                new AbstractProgressableAsyncTask<SoapObject, MobileDeviceDataDTO>(context, true) {
                    @Override
                    protected MobileDeviceDataDTO callWebService(SoapObject request) throws Exception {
                        // Parsing the reply into the DTO also runs here, off the UI thread.
                        return MobileDeviceDataDTO.getDTOFromSoap(Utils.callSoapWebService(request), "MobileDeviceData", context);
                    }
                };
        SoapObject request = Utils.createSoapRequest("downloadRouteData", RouteAssistantApp.retrieveApplicationVersion(context),
                RouteAssistantApp.getCurrentUserName(), RouteAssistantApp.getCurrentPassword(),
                RouteAssistantApp.getDevicePreferences().getPlantCode(), RouteAssistantApp.getDevicePreferences().getPdaCode());
        // The request goes in as the task's parameter, and the text is the progress message.
        atm.executeTask(downloadTask, request, context.getString(R.string.txtDownloadingData),
                new OnAsyncTaskCompleteListener<MobileDeviceDataDTO>() {
                    @Override
                    public void onTaskCompleteSuccess(MobileDeviceDataDTO result) {
                        DownloadWorkerProcess.onSuccessfullyResponse(result, context, atm);
                    }

                    @Override
                    public void onTaskFailed(Exception exception) {
                        // The cast needs the context to be an Activity; any other context throws
                        // ClassCastException here.
                        ErrorCodes.showConnectionErrorsOnTaskFail((Activity) context, exception, false);
                    }
                });
    }
}
