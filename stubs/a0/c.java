// Stand-in for a minified AndroidX class: notification builder calls of API 28.
package a0;

import android.app.Notification;
import android.app.Person;

public final class c {

    public static void m(Notification.Action.Builder builder) {
        builder.setSemanticAction(Notification.Action.SEMANTIC_ACTION_NONE);
    }

    public static void n(Notification.Builder builder, Person person) {
        builder.addPerson(person);
    }
}
