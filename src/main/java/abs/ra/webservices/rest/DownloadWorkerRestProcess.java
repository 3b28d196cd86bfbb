/*
 * Requests the device's route data over REST, sending the app version, plant code and device code.
 * When the reply arrives, the data is checked and written into the local mobile-device record,
 * then handed to the shared download handler. Replies carrying another error code, or coming from
 * an incompatible server, are not stored and are passed on with their code, so the shared handler
 * sees the outcome in every case.
 */
package abs.ra.webservices.rest;

import abs.ra.R;
import abs.ra.RouteAssistantApp;
import abs.ra.dao.MobileDeviceDataDTO;
import abs.ra.dao.rest.UploadRequestDTO;
import abs.ra.db.DatabaseHelper;
import abs.ra.util.ABSDateUtils;
import abs.ra.util.Utils;
import abs.ra.webservices.DownloadWorkerProcess;
import abs.ra.webservices.soap.ErrorCodesEnum;

import android.content.Context;

/**
 * Downloads the device data over REST and stores it as the SOAP download does.
 */
public class DownloadWorkerRestProcess {

    private DownloadWorkerRestProcess() {
    }

    public static void callDownloadTransactionsWebService(final Context context) {
        UploadRequestDTO request = new UploadRequestDTO();
        // No user name or password is set in the body; RetrofitClient's interceptor sends them as
        // basic authentication on every call.
        request.setAppVersion(RouteAssistantApp.retrieveApplicationVersion(context));
        request.setPlantCode(RouteAssistantApp.getDevicePreferences().getPlantCode());
        request.setMobileDeviceCode(RouteAssistantApp.getDevicePreferences().getPdaCode());
        RetrofitClient.getApiRestService().downloadRouteData(RouteAssistantApp.getWSPath(), request).enqueue(
                new AbsRetrofitCallback<MobileDeviceDataDTO>(context, context.getString(R.string.txtDownloadingData)) {
                    @Override
                    public void onSuccessResponse(MobileDeviceDataDTO response) {
                        // null takes the place of the AsyncTaskManager that the SOAP path passes.
                        DownloadWorkerProcess.onSuccessfullyResponse(storeDeviceData(context, response), context, null);
                    }
                });
    }

    /**
     * An OK or no-data reply from a compatible server is kept as the device data, completed
     * with what the device knows of itself.
     */
    private static MobileDeviceDataDTO storeDeviceData(Context context, MobileDeviceDataDTO deviceData) {
        String errorCode = deviceData.getErrorCode();
        // Any code other than OK or no-data, null included, returns the reply untouched and stores
        // nothing.
        if (!ErrorCodesEnum.CODE_OK.getErrorCode().equals(errorCode)
                && !ErrorCodesEnum.CODE_ROUTE_STATUS_NODATAFOUND.getErrorCode().equals(errorCode)) {
            return deviceData;
        }
        // An incompatible server version is reported as CODE_INCORRECT_SERVER_VERSION, and nothing
        // is stored.
        if (!RouteAssistantApp.isABSSoluteVersionCompatible(deviceData.getAbssoluteVersion())) {
            deviceData.setErrorCode(ErrorCodesEnum.CODE_INCORRECT_SERVER_VERSION.getErrorCode());
            return deviceData;
        }
        MobileDeviceDataDTO currentDeviceData = DatabaseHelper.getInstance().getMobileDeviceDataDbManager().getMobileDeviceData();
        // Reusing the stored record's id makes createOrUpdate target that record; on a first
        // download the server's id becomes the current device id instead.
        if (currentDeviceData != null) {
            deviceData.setId(currentDeviceData.getId());
        } else {
            RouteAssistantApp.setCurrentMobileDeviceID(deviceData.getId());
        }
        RouteAssistantApp.setCurrentSystemUserID(deviceData.getSystemUserID());
        // Credentials and device codes come from the app state, not from the reply.
        deviceData.setUserName(RouteAssistantApp.getCurrentUserName());
        deviceData.setPassword(RouteAssistantApp.getCurrentPassword());
        deviceData.setMobileDeviceCode(RouteAssistantApp.getDevicePreferences().getPdaCode());
        deviceData.setPlantCode(RouteAssistantApp.getDevicePreferences().getPlantCode());
        deviceData.setAppVersion(RouteAssistantApp.retrieveApplicationVersion(context));
        deviceData.setAppName("RouteAssistantAndroid");
        deviceData.setLastTimestamp(Utils.getAbssoluteServerVersionNoReleaseOrPatch(deviceData.getAbssoluteVersion()) >= 90404
                ? ABSDateUtils.getLocalDateTimeUTC() : Utils.getTsLongOldTimeFormat());
        DatabaseHelper.getInstance().getMobileDeviceDataDbManager().createOrUpdate(deviceData);
        return deviceData;
    }
}
