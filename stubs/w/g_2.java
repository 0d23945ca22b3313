// Stand-in for a minified AndroidX class: a notification action.
package w;

public final class g_2 {
}
