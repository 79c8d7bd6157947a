/* Stand-in: the obfuscated RecyclerView 1.3.2 name the extension was compiled against; hands on to the real androidx class. */
package androidx.recyclerview.widget;

/** GridLayoutManager. */
public class L extends GridLayoutManager implements ax {
    public L(int spanCount, int orientation, boolean reverseLayout) {
        super(null, spanCount, orientation, reverseLayout);
    }
}
