/*
 * Shows long or short toasts from literal text or a string resource id; each call creates a new
 * toast and shows it at once.
 */
package abs.ra.util;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {

    private CustomToast() {
    }

    public static void showLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showLong(Context context, int messageId) {
        Toast.makeText(context, messageId, Toast.LENGTH_LONG).show();
    }

    public static void showShort(Context context, int messageId) {
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
    }
}
