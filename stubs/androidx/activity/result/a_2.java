// Stand-in for a minified AndroidX class: starts a message builder.
package androidx.activity.result;

public final class a_2 {

    public static StringBuilder f(String text) {
        return new StringBuilder(text);
    }
}
