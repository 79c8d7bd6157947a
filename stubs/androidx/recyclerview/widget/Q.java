/* Stand-in: the obfuscated RecyclerView 1.3.2 name the extension was compiled against; hands on to the real androidx class. */
package androidx.recyclerview.widget;

/** LinearLayoutManager. */
public class Q extends LinearLayoutManager implements ax {
    public Q(int orientation, boolean reverseLayout) {
        super(null, orientation, reverseLayout);
    }

    /** Stack from end. */
    public void a(boolean stackFromEnd) {
        setStackFromEnd(stackFromEnd);
    }
}
