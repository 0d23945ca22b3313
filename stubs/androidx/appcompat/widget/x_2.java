// Stand-in for a minified AndroidX class: notification builder calls of API 29.
package androidx.appcompat.widget;

import android.app.Notification;

public final class x_2 {

    public static void i(Notification.Action.Builder builder) {
        builder.setContextual(false);
    }

    public static void k(Notification.Builder builder, boolean allowed) {
        builder.setAllowSystemGeneratedContextualActions(allowed);
    }

    public static void j(Notification.Builder builder) {
        builder.setBubbleMetadata(null);
    }
}
