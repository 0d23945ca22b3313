// Stand-in for a minified AndroidX class: a person named in a notification.
package w;

import android.app.Person;

public final class k_2 {

    public CharSequence name;
    public String uri;

    public static final class a_2 {

        public static Person b(k_2 person) {
            return new Person.Builder().setName(person.name).setUri(person.uri).build();
        }
    }
}
