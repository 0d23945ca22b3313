// Stand-in for a minified AndroidX class: notification action call of API 31.
package g0;

import android.app.Notification;

public final class z_2 {

    public static void d(Notification.Action.Builder builder) {
        builder.setAuthenticationRequired(false);
    }
}
