package b2;

import android.Manifest;

/**
 * Runtime permissions that the app asks for: the storage pair first, then those its service uses.
 */
public final class PermissionList {

    /**
     * Order counts: when nothing is granted, the activity must ask for exactly this array, and the
     * test checks it element by element.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.WAKE_LOCK,
    };

    private PermissionList() {
    }
}
