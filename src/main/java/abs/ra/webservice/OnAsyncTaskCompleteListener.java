package abs.ra.webservice;

/**
 * Told on the UI thread how a web service task ended.
 */
public interface OnAsyncTaskCompleteListener<T> {
    /**
     * result may be null when callWebService returned null.
     */
    void onTaskCompleteSuccess(T result);

    void onTaskFailed(Exception exception);
}
