/*
 * Asks the server for delivery point images for one route, or for all routes of the current mobile
 * device, then stores them and starts follow-up syncs. getDeliveryPointImagesSynchronizeRequest
 * builds the request from device preferences, the image IDs held locally and the route control
 * IDs. callSynchronizeDeliveryPointImages enqueues that request with an AbsRetrofitCallback. Its
 * onSuccessResponse parses and saves the images, then may start a contact sync or a transaction
 * download. A route ID of -1 is used throughout to mean all routes.
 */
package abs.ra.webservices.rest;

import abs.ra.R;
import abs.ra.RouteAssistantApp;
import abs.ra.dao.DeliveryPointImageDTO;
import abs.ra.dao.RouteDTO;
import abs.ra.dao.TransactionDTO;
import abs.ra.dao.rest.DeliveryPointImagesSynchronizeRequest;
import abs.ra.dao.rest.DeliveryPointImagesSynchronizeResponse;
import abs.ra.db.DatabaseHelper;
import abs.ra.webservices.ErrorCodes;
import abs.ra.webservices.soap.ErrorCodesEnum;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SynchronizeDeliveryPointImagesRestProcess {

    private SynchronizeDeliveryPointImagesRestProcess() {}

    /**
     * Method to call the API RestService to synchronize images for the delivery points of all routes
     * or only of the current route.
     *
     * @param context               The context
     * @param progressDialog        If {@code true} a progress dialog will be shown on call request
     * @param currentRoute          The current route, if {@code null} the images are synchronized for all routes inside the database
     * @param needToSyncContacts    If {@code true} the contact data will be synchronized too
     */
    public static void callSynchronizeDeliveryPointImages(final Context context, final boolean progressDialog,
                                                          final RouteDTO currentRoute, final boolean needToSyncContacts) {
        DeliveryPointImagesSynchronizeRequest deliveryPointImagesSynchronizeRequest =
                getDeliveryPointImagesSynchronizeRequest(context, currentRoute);
        // The progress text is resolved only when a dialog is wanted. Otherwise the message is
        // null and showPD is false, so no dialog is built.
        AbsRetrofitCallback<DeliveryPointImagesSynchronizeResponse> absRetrofitCallback =
                new AbsRetrofitCallback<DeliveryPointImagesSynchronizeResponse>(context,
                        progressDialog ? context.getString(R.string.txtSynchronizeDeliveryPointImages) : null, progressDialog) {
                    @Override
                    public void onSuccessResponse(DeliveryPointImagesSynchronizeResponse response) {
                        if (ErrorCodesEnum.CODE_OK.getErrorCode().equals(response.getErrorCode())) {
                            // The image list goes through parseDeliveryPointImageList with the
                            // device data before that same list is handed to processSyncedImages.
                            DeliveryPointImageDTO.parseDeliveryPointImageList(response.getDeliveryPointImages(), RouteAssistantApp.getMobileDeviceData());
                            DatabaseHelper.getInstance().getDeliveryPointImageDBManager()
                                    .processSyncedImages(response.getDeliveryPointImages(), currentRoute != null ? currentRoute.getOriginalRouteID() : -1);

                            // Contact sync runs only for a single route and only after a CODE_OK
                            // reply. It is called with false so a second progress dialog does not
                            // stack on this one.
                            if (needToSyncContacts && currentRoute != null) {
                                List<TransactionDTO> contactTransactionsToSync =
                                        DatabaseHelper.getInstance().getTransactionDBManager().getTransactionsTypeUpdateContactMessage();
                                ContactDataSyncRestProcess.callSynchronizeContactData(context, false,
                                        contactTransactionsToSync, currentRoute.getOriginalRouteID());
                            }
                        } else {
                            ErrorCodes.checkAndShowGenericErrors(context, response.getErrorCode());
                        }
                        // This check sits outside the CODE_OK branch, so the full-sync download
                        // still starts after a server error code. It never starts after an HTTP
                        // failure, because onSuccessResponse is called only for successful
                        // responses.
                        if (currentRoute == null) {
                            DownloadWorkerRestProcess.callDownloadTransactionsWebService(context);
                        }
                    }
                };

        RetrofitClient.getApiRestService().synchronizeDeliveryPointImages(RouteAssistantApp.getWSPath(),
                deliveryPointImagesSynchronizeRequest).enqueue(absRetrofitCallback);
    }

    private static DeliveryPointImagesSynchronizeRequest getDeliveryPointImagesSynchronizeRequest(Context context,
                                                                                                  RouteDTO currentRoute) {
        DeliveryPointImagesSynchronizeRequest deliveryPointImagesSynchronizeRequest = new DeliveryPointImagesSynchronizeRequest();
        deliveryPointImagesSynchronizeRequest.setAppVersion(RouteAssistantApp.retrieveApplicationVersion(context));
        deliveryPointImagesSynchronizeRequest.setPlantCode(RouteAssistantApp.getDevicePreferences().getPlantCode());
        deliveryPointImagesSynchronizeRequest.setMobileDeviceCode(RouteAssistantApp.getDevicePreferences().getPdaCode());

        // -1 stands for all routes. For example, a null route gives the original IDs of every
        // route for the current mobile device, while a route whose original ID is 57 gives the
        // list [57].
        long originalRouteID = -1;
        if (currentRoute!= null) {
            originalRouteID = currentRoute.getOriginalRouteID();
        }
        // The local image IDs are looked up with the same route ID, or -1, as the route list
        // below.
        deliveryPointImagesSynchronizeRequest.setCurrentDeliveryPointImageIDs(DatabaseHelper.getInstance().
                getDeliveryPointImageDBManager().getCurrentDeliveryPointImageIDsForSync(originalRouteID));
        // Starts with an empty list because both branches below add to the list returned by
        // getRouteControlIDs.
        deliveryPointImagesSynchronizeRequest.setRouteControlIDs(new ArrayList<>());
        if (originalRouteID == -1) {
            List<RouteDTO> allRoutesForMobileDeviceData = DatabaseHelper.getInstance().getRouteDbMgr()
                    .getAllRoutesForMobileDeviceData(RouteAssistantApp.getCurrentMobileDeviceID());
            for (RouteDTO route : allRoutesForMobileDeviceData) {
                deliveryPointImagesSynchronizeRequest.getRouteControlIDs().add(route.getOriginalRouteID());
            }
        } else {
            deliveryPointImagesSynchronizeRequest.getRouteControlIDs().add(originalRouteID);
        }

        return deliveryPointImagesSynchronizeRequest;
    }

}
