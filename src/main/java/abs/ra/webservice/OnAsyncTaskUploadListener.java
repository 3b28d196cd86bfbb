package abs.ra.webservice;

/**
 * A completion listener that also builds the task's request, off the UI thread, when the task
 * runs.
 */
public interface OnAsyncTaskUploadListener<P, T> extends OnAsyncTaskCompleteListener<T> {
    /**
     * Called from doInBackground, off the UI thread, so it must not touch views.
     */
    P onCreateRequest();
}
