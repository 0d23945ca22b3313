// Stand-in for a minified AndroidX class: the notification manager of a context.
package w;

import android.app.NotificationManager;
import android.content.Context;

public final class j_2 {

    public final NotificationManager a;

    public j_2(Context context) {
        a = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
