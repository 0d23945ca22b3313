// Stand-in for a minified AndroidX class: the lock object that the invisible-action loop reads.
package w;

public final class i_2 {

    public static final Object a = new Object();
}
