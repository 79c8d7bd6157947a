/* Stand-in: the obfuscated RecyclerView 1.3.2 name the extension was compiled against; hands on to the real androidx class. */
package androidx.recyclerview.widget;

/** StaggeredGridLayoutManager. */
public class aY extends StaggeredGridLayoutManager implements ax {
    public aY(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    /** Reverse layout. */
    public void e(boolean reverseLayout) {
        setReverseLayout(reverseLayout);
    }
}
