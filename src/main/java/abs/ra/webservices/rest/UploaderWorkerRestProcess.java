package abs.ra.webservices.rest;

import abs.ra.RouteAssistantApp;
import abs.ra.dao.RouteDTO;
import abs.ra.dao.TransactionDTO;
import abs.ra.dao.rest.UploadRequestDTO;
import abs.ra.db.DatabaseHelper;
import abs.ra.util.Utils;
import abs.ra.webservices.UploadWorkerProcess;

import android.content.Context;

import java.util.List;

import retrofit2.Call;

public class UploaderWorkerRestProcess implements UploadWorkerRestTask.UploadRequest {

        private final Context context;
        private final RouteDTO currentRoute;
        private final List<TransactionDTO> transactionsListToUpload;
        private final boolean showProgressDialog;
        private String progressMessage;
        private UploadRequestDTO uploadRequestDTO;
        private boolean syncContacts;

    /**
     * Constructs a UploaderWorkerRestProcess
     *
     * @param context               The context
     * @param currentRoute          The current route whose transactions are uploaded,
     *                              can be null if the transactions of all routes ready to export should be uploaded
     * @param transactionsListToUpload     List of transactions passed on to the handling of a successful upload
     * @param showProgressDialog  {@code boolean} the progress dialog should be shown
     * @param progressMessage     The message for the progress dialog, can be null if {@code showProgressDialog} is {@code false}
     * @param syncContacts        If {@code true} the contact data will be synchronized after the upload
     */
    public UploaderWorkerRestProcess(Context context, RouteDTO currentRoute, List<TransactionDTO> transactionsListToUpload,
                                     boolean showProgressDialog, String progressMessage, boolean syncContacts) {
        this.context = context;
        this.currentRoute = currentRoute;
        this.transactionsListToUpload = transactionsListToUpload;
        this.showProgressDialog = showProgressDialog;
        this.progressMessage = progressMessage;
        this.syncContacts = syncContacts;
    }

    /**
     * Entry point: the task builds the request in the background and then sends it.
     */
    public void callUploadTransactionsRestWebService() {

        UploadWorkerRestTask uploadWorkerRestTask = new UploadWorkerRestTask(context,
                showProgressDialog, this);
        uploadWorkerRestTask.execute();
    }

    /**
     * Method to call the API RestService to send the prepared transactions.
     */
    private void callUploadTransactionsWebService() {
        // The progress dialog and message are passed on to the base callback.
        AbsRetrofitCallback<String> absRetrofitCallback =
                new AbsRetrofitCallback<String>(context, progressMessage, showProgressDialog) {
                    @Override
                    public void onSuccessResponse(String response) {
                        UploadWorkerProcess.onSuccessfullyUpload(response, showProgressDialog, context,
                                transactionsListToUpload, currentRoute, null, syncContacts);
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // The base callback dismisses the dialog and reports the error, then the
                        // autosync flag is cleared so a new upload can start.
                        super.onFailure(call, t);
                        RouteAssistantApp.setUploadWithAutosyncInProgress(false);
                    }

                };

        RetrofitClient.getApiRestService().uploadRouteData(RouteAssistantApp.getWSPath(),
                uploadRequestDTO).enqueue(absRetrofitCallback);
    }

    private void createUploadRequestDTO() {
        uploadRequestDTO = new UploadRequestDTO();
        uploadRequestDTO.setAppVersion(RouteAssistantApp.retrieveApplicationVersion(context));
        uploadRequestDTO.setPlantCode(RouteAssistantApp.getDevicePreferences().getPlantCode());
        uploadRequestDTO.setMobileDeviceCode(RouteAssistantApp.getDevicePreferences().getPdaCode());

        // This uses the local route ID, while the other sync calls use the original route ID; -1
        // means all routes ready to export.
        long routeIDToUse = -1;
        if (currentRoute != null) {
            routeIDToUse = currentRoute.getId();
        }
        List<TransactionDTO> allTransactionsForRoute;
        if (routeIDToUse != -1) {
            allTransactionsForRoute = DatabaseHelper.getInstance().getTransactionDBManager()
                    .getAllTransactionsForRoute(routeIDToUse, -1, 1);
        } else {
            allTransactionsForRoute = DatabaseHelper.getInstance().getTransactionDBManager()
                    .getAllTransForRoutesReadyToExport();
        }
        if (!Utils.isEmptyList(allTransactionsForRoute)) {
            // Related objects are flattened into their IDs in temp fields so that the request
            // carries plain values.
            for (TransactionDTO dto : allTransactionsForRoute) {
                if (dto.getMobileDeviceData() != null) dto.setMobileUserDtoIDTemp(dto.getMobileDeviceData().getId());
                if (dto.getRouteDto() != null) dto.setRouteDtoIDTemp(dto.getRouteDto().getId());
                if (dto.getStopDto() != null) dto.setStopDtoIDTemp(dto.getStopDto().getId());
                // The invoice temp ID is the invoice line's own invoice, read with the line.
                if (dto.getInvoiceLineDTO() != null) DatabaseHelper.getInstance().getInvoiceLineDbMgr().refresh(dto.getInvoiceLineDTO());
                if (dto.getInvoiceLineDTO() != null) dto.setInvoiceDtoIDTemp(dto.getInvoiceLineDTO().getInvoice().getId());
                if (dto.getInvoiceLineDTO() != null) dto.setInvoiceLineDtoIDTemp(dto.getInvoiceLineDTO().getId());
                if (dto.getReasonCodeDTO() != null) dto.setReasonCodeIDTemp(dto.getReasonCodeDTO().getReasonCodeID());

                // Empty or null image byte arrays are skipped, so their temp fields stay unset.
                if (dto.getImageSignature() != null && dto.getImageSignature().length > 0) {
                    dto.setImageSignatureTemp(Utils.encodeBase64(dto.getImageSignature()));
                }

                if (dto.getImage1() != null && dto.getImage1().length > 0) {
                    dto.setImage1Temp(Utils.encodeBase64(dto.getImage1()));
                }
            }
        }

        // A null or empty list is still set as it is.
        uploadRequestDTO.setTransList(allTransactionsForRoute);
    }

    @Override
    public void onCreateRequest() {
        createUploadRequestDTO();
    }

    @Override
    public void onFinishRequest() {
        callUploadTransactionsWebService();
    }
}
