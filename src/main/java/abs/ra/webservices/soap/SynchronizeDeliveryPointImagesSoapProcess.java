/*
 * Builds a synchronizeDeliveryPointImages request listing route control ids and the image ids the
 * device already holds. It sends the request through the task manager and applies the reply to the
 * local image table. With a route given, only that route's original id is sent, and the image ids
 * are those for it. With none, every route of the current device is listed, -1 is used as the
 * route id, and a completed task is followed by a full download.
 */
package abs.ra.webservices.soap;

import abs.ra.R;
import abs.ra.RouteAssistantApp;
import abs.ra.dao.DeliveryPointImageDTO;
import abs.ra.dao.RouteDTO;
import abs.ra.db.DatabaseHelper;
import abs.ra.util.Utils;
import abs.ra.webservice.AbstractProgressableAsyncTask;
import abs.ra.webservice.AsyncTaskManager;
import abs.ra.webservice.OnAsyncTaskCompleteListener;
import abs.ra.webservices.ErrorCodes;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * Synchronizes the delivery point images of one route, or of all routes of the device followed by
 * the download, over SOAP.
 */
public class SynchronizeDeliveryPointImagesSoapProcess {

    private SynchronizeDeliveryPointImagesSoapProcess() {
    }

    public static void callSynchronizeDeliveryPointImages(final Context context, final boolean showProgressDialog,
                                                          final RouteDTO currentRoute, final AsyncTaskManager atm) {
        // -1 marks the all-routes case, both for the image id query and for processSyncedImages.
        final long originalRouteID = currentRoute != null ? currentRoute.getOriginalRouteID() : -1;
        SoapObject routeControlIDs = new SoapObject();
        if (currentRoute != null) {
            // Repeated "id" properties form the list that the server reads.
            routeControlIDs.addProperty("id", originalRouteID);
        } else {
            for (RouteDTO route : DatabaseHelper.getInstance().getRouteDbMgr()
                    .getAllRoutesForMobileDeviceData(RouteAssistantApp.getCurrentMobileDeviceID())) {
                // A device with no routes leaves routeControlIDs empty.
                routeControlIDs.addProperty("id", route.getOriginalRouteID());
            }
        }
        SoapObject imageIDs = new SoapObject();
        // The same route id picks the image ids here and is used again when the reply is
        // processed.
        for (Long imageID : DatabaseHelper.getInstance().getDeliveryPointImageDBManager()
                .getCurrentDeliveryPointImageIDsForSync(originalRouteID)) {
            imageIDs.addProperty("id", imageID);
        }
        SoapObject request = Utils.createSoapRequest("synchronizeDeliveryPointImages",
                RouteAssistantApp.retrieveApplicationVersion(context), RouteAssistantApp.getCurrentUserName(),
                RouteAssistantApp.getCurrentPassword(), RouteAssistantApp.getDevicePreferences().getPlantCode(),
                RouteAssistantApp.getDevicePreferences().getPdaCode())
                .addProperty("routeControlIDs", routeControlIDs).addProperty("currentDeliveryPointImageIDs", imageIDs);
        AbstractProgressableAsyncTask<SoapObject, SoapObject> syncTask =
                new AbstractProgressableAsyncTask<SoapObject, SoapObject>(context, showProgressDialog) {
                    @Override
                    protected SoapObject callWebService(SoapObject soapRequest) throws Exception {
                        return Utils.callSoapWebService(soapRequest);
                    }
                };
        // Without the dialog, no progress text is passed.
        atm.executeTask(syncTask, request, showProgressDialog ? context.getString(R.string.txtSynchronizeDeliveryPointImages) : null,
                new OnAsyncTaskCompleteListener<SoapObject>() {
                    @Override
                    public void onTaskCompleteSuccess(SoapObject response) {
                        // The reply's EC attribute decides the outcome, with an empty string when
                        // it is missing; any code but OK goes to the generic error display and
                        // stores nothing.
                        String errorCode = Utils.safelyParseStringAttr(response, "EC");
                        if (ErrorCodesEnum.CODE_OK.getErrorCode().equals(errorCode)) {
                            List<DeliveryPointImageDTO> images = DeliveryPointImageDTO.getListFromSoap(response);
                            // The parsed images are completed against the current device data
                            // before processSyncedImages receives them with the route id of the
                            // request.
                            DeliveryPointImageDTO.parseDeliveryPointImageList(images, RouteAssistantApp.getMobileDeviceData());
                            DatabaseHelper.getInstance().getDeliveryPointImageDBManager().processSyncedImages(images, originalRouteID);
                        } else {
                            ErrorCodes.checkAndShowGenericErrors(context, errorCode);
                        }
                        // As over REST, a sync of all routes is followed by the download.
                        if (currentRoute == null) {
                            // The download runs even when the reply code is not OK, but a failed
                            // task never reaches it.
                            DownloadWorkerSoapProcess.callDownloadTransactionsWebService(context, atm);
                        }
                    }

                    @Override
                    public void onTaskFailed(Exception exception) {
                        // The last flag is true exactly when no progress dialog was shown; the
                        // context must be an Activity for the cast.
                        ErrorCodes.showConnectionErrorsOnTaskFail((Activity) context, exception, !showProgressDialog);
                    }
                });
    }
}
