/* Stand-in: the obfuscated RecyclerView 1.3.2 name the extension was compiled against; hands on to the real androidx class. */
package androidx.recyclerview.widget;

/** RecyclerView.State, as read by an item decoration. */
public final class aP {
    /** In pre-layout. */
    public final boolean ap;
    /** Item count of the previous layout. */
    public final int bl;
    /** Items deleted out of sight since the previous layout. */
    public final int bm;
    /** Item count. */
    public final int bo;

    aP(RecyclerView.State state) {
        ap = state.mInPreLayout;
        bl = state.mPreviousLayoutItemCount;
        bm = state.mDeletedInvisibleItemCountSincePreviousLayout;
        bo = state.mItemCount;
    }
}
