/* Stand-in: the obfuscated RecyclerView 1.3.2 name the extension was compiled against; hands on to the real androidx class. */
package androidx.recyclerview.widget;

/** DiffUtil. */
public final class t {
    private t() {
    }

    /** Calculates the difference of the callback's two lists. */
    public static y a(v callback) {
        return new y(DiffUtil.calculateDiff(callback));
    }
}
