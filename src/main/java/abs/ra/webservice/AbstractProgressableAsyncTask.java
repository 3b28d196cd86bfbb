package abs.ra.webservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * A web service call run off the UI thread, with an optional progress dialog; the result or the
 * failure goes to the listener on the UI thread.
 */
public abstract class AbstractProgressableAsyncTask<P, T> extends AsyncTask<P, Void, T> {
    private final ProgressDialog progressDialog;
    /**
     * Must be set before the task finishes, because onPostExecute calls it on every outcome.
     */
    private OnAsyncTaskCompleteListener<T> onTaskCompletionListener;
    /**
     * When set, it supplies the request, and the execute parameters are ignored.
     */
    private OnAsyncTaskUploadListener<P, T> taskUploadListener;
    /**
     * Written off the UI thread and read in onPostExecute; AsyncTask orders the two.
     */
    private Exception failure;

    /**
     * The progress dialog needs an Activity; with another context there is none.
     */
    protected AbstractProgressableAsyncTask(Context context, boolean showProgressDialog) {
        progressDialog = showProgressDialog && context instanceof Activity ? new ProgressDialog(context) : null;
        if (progressDialog != null) {
            progressDialog.setCancelable(false);
        }
    }

    /**
     * Sends the request to the server; runs off the UI thread.
     */
    protected abstract T callWebService(P request) throws Exception;

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public void setOnTaskCompletionListener(OnAsyncTaskCompleteListener<T> listener) {
        onTaskCompletionListener = listener;
    }

    public void setTaskUploadListener(OnAsyncTaskUploadListener<P, T> listener) {
        taskUploadListener = listener;
        // The upload listener also becomes the completion listener and replaces any set earlier.
        onTaskCompletionListener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @SafeVarargs
    @Override
    protected final T doInBackground(P... params) {
        try {
            // Without an upload listener only the first execute parameter is used. With none at
            // all, the index error is caught and reported as a failure.
            return callWebService(taskUploadListener != null ? taskUploadListener.onCreateRequest() : params[0]);
        } catch (Exception e) {
            // Any exception becomes the failure passed to onTaskFailed, and the result is then
            // null.
            failure = e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(T result) {
        // isShowing avoids dismissing a dialog that is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // A null result without a failure still counts as success.
        if (failure != null) {
            onTaskCompletionListener.onTaskFailed(failure);
        } else {
            onTaskCompletionListener.onTaskCompleteSuccess(result);
        }
    }
}
