/* Stand-in: the obfuscated RecyclerView 1.3.2 name the extension was compiled against; hands on to the real androidx class. */
package androidx.recyclerview.widget;

import android.view.View;

/** RecyclerView.LayoutManager, implemented by Q, L and aY. */
public interface ax {
    /** Smooth-scrolls the list to a position. */
    default void a(ad recyclerView, int position) {
        ((RecyclerView.LayoutManager) this).smoothScrollToPosition(recyclerView, recyclerView.mState, position);
    }

    /** Layout position of a child view. */
    static int j_2(View child) {
        return ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
    }
}
