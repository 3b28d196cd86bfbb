package abs.ra;

import android.util.Log;

/**
 * The app's logging entry point: debug lines and logged failures.
 */
public class RaLog {

    private RaLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void e(String tag, Throwable throwable) {
        Log.e(tag, throwable != null ? throwable.getMessage() : "", throwable);
    }
}
