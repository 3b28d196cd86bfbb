/*
 * Guards a fragment's camera or storage action behind a runtime permission.
 * checkPermissionAndDoAction either calls the fragment's onPermissionGranted at once or asks
 * Android for the permission. The fragment then passes the permission result to
 * actionOnPermissionGranted, which calls onPermissionGranted only when the request code matches
 * and the first result is a grant.
 */
package abs.ra.util;

import android.Manifest;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Asks for a permission a dialog needs and runs its action once the permission is there.
 */
public class PermissionsUtil {
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_STORAGE = 2;

    private PermissionsUtil() {
    }

    /**
     * The app's own external files folder needs no storage permission from Android 10 on.
     */
    public static <F extends Fragment & PermissionListener> void checkPermissionAndDoAction(F fragment, int requestCode) {
        // Any request code other than REQUEST_CAMERA is treated as storage.
        String permission = requestCode == REQUEST_CAMERA ? Manifest.permission.CAMERA : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // Storage on Android 10 (Q) and later skips the check; in every other case the activity's
        // current grant decides, so the fragment must be attached.
        if ((requestCode == REQUEST_STORAGE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                || fragment.getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            fragment.onPermissionGranted(new PermissionsUtil());
        } else {
            fragment.requestPermissions(new String[]{permission}, requestCode);
        }
    }

    public static <F extends Fragment & PermissionListener> void actionOnPermissionGranted(int requestCode, int[] grantResults,
                                                                                          F fragment, int expectedRequestCode) {
        // An empty grantResults array counts as no grant, and a different request code is ignored,
        // so one fragment can route several requests through here.
        if (requestCode == expectedRequestCode && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            fragment.onPermissionGranted(new PermissionsUtil());
        }
    }

    public interface PermissionListener {
        void onPermissionGranted(PermissionsUtil permissionsUtil);
    }
}
