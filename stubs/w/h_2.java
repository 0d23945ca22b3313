// Stand-in for a minified AndroidX class: the people of a notification as strings.
package w;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class h_2 {

    /** Each person's uri, or "name:" and the name where it has no uri. */
    public static List<String> b(List<k_2> persons) {
        if (persons == null) {
            return null;
        }
        List<String> people = new ArrayList<>(persons.size());
        for (k_2 person : persons) {
            people.add(person.uri != null ? person.uri : person.name != null ? "name:" + person.name : "");
        }
        return people;
    }

    /** Both lists in one, without repeats; null where both are null. */
    public static List<String> a(List<String> first, List<String> second) {
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        LinkedHashSet<String> merged = new LinkedHashSet<>(first);
        merged.addAll(second);
        return new ArrayList<>(merged);
    }
}
