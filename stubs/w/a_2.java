// Stand-in for a minified AndroidX class: permission requests, handed on to the Activity.
package w;

import android.app.Activity;

public final class a_2 {

    public static final class a_3 {

        /** Whether a rationale should be shown before asking for the permission. */
        public static boolean c(Activity activity, String permission) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }

        /** Asks for the permissions; the result comes to onRequestPermissionsResult. */
        public static void b(Activity activity, String[] permissions, int requestCode) {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    /** Told just before a permission request is made. */
    public interface b_2 {
        void i();
    }
}
