// Stand-in for a minified AndroidX class: the lock object that the permission check reads.
package x;

public final class a_2 {

    public static final Object a = new Object();
}
