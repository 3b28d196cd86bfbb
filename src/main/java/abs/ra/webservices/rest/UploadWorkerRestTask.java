/*
 * Prepares an upload request off the main thread, then sends it from the main thread. onPreExecute
 * can show a spinner that cannot be cancelled. doInBackground waits 500 ms and then calls
 * onCreateRequest. onPostExecute closes the spinner and calls onFinishRequest. So the
 * UploadRequest implementation always builds its request before it sends it.
 */
package abs.ra.webservices.rest;

import abs.ra.R;
import abs.ra.RaLog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public class UploadWorkerRestTask extends AsyncTask<Void, Void, Void> {
    private final static String TAG = UploadWorkerRestTask.class.getName();
    private final Context context;
    private final boolean showProgressDialog;
    private final UploaderWorkerRestProcess uploaderWorkerRestProcess;
    /**
     * Set only in onPreExecute when showProgressDialog is true. Otherwise it stays null.
     */
    private ProgressDialog progressDialog;

    /**
     * Constructs a UploadWorkerRestTask
     *
     * @param context             The context
     * @param showProgressDialog  {@code boolean} the progress dialog should be shown
     */
    public UploadWorkerRestTask(Context context, boolean showProgressDialog,
                                UploaderWorkerRestProcess uploaderWorkerRestProcess) {
        this.context = context;
        this.showProgressDialog = showProgressDialog;
        this.uploaderWorkerRestProcess = uploaderWorkerRestProcess;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            // If the pause is interrupted, the exception is ignored and request preparation goes
            // ahead.
            Thread.sleep(500);
        } catch (InterruptedException e) {

        }
        uploaderWorkerRestProcess.onCreateRequest();
        return null;
    }

    @Override
    protected void onPostExecute (Void result){
        if (progressDialog != null) {
            // An exception from dismiss is logged and not rethrown, so onFinishRequest still runs
            // and the upload is still sent.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                RaLog.e(TAG, e);
            }
        }
        uploaderWorkerRestProcess.onFinishRequest();
    }

    @Override
    protected void onPreExecute () {
        if (showProgressDialog) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(context.getString(R.string.txtPreparingData));
            progressDialog.show();
        }
    }

    public interface UploadRequest {
        void onCreateRequest();
        void onFinishRequest();
    }
}
