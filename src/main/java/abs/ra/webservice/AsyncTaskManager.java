/*
 * Starts a progress-showing async task after setting its progress text and attaching a listener.
 * The two methods differ only in whether a completion or an upload listener is set.
 */
package abs.ra.webservice;

import android.app.ProgressDialog;

public final class AsyncTaskManager {

	public <T, P> void executeTask(final AbstractProgressableAsyncTask<P, T> asyncTask, final P param, final String progressMessage, final OnAsyncTaskCompleteListener<T> callback) {

        // The message is applied only when both the text and the dialog exist, and otherwise the
        // dialog keeps its current text.
        if (progressMessage != null) {
            final ProgressDialog dialog = asyncTask.getProgressDialog();
            if (dialog != null) {
                dialog.setMessage(progressMessage);
            }
        }

        asyncTask.setOnTaskCompletionListener(callback);
		// With a null parameter the listener and message are still set, but execute is never
		// called.
		if (param != null) {
			asyncTask.execute(param);
		} 
	}

    public <T, P> void executeUploadTask(final AbstractProgressableAsyncTask<P, T> asyncTask, final P param, final String progressMessage, final OnAsyncTaskUploadListener<P, T> callback) {

        if (progressMessage != null) {
            final ProgressDialog dialog = asyncTask.getProgressDialog();
            if (dialog != null) {
                dialog.setMessage(progressMessage);
            }
        }

        asyncTask.setTaskUploadListener(callback);
        if (param != null) {
            asyncTask.execute(param);
        }
    }
}
