/* Stand-in: the obfuscated RecyclerView 1.3.2 name the extension was compiled against; hands on to the real androidx class. */
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

/** RecyclerView. */
public class ad extends RecyclerView {
    /** The item decorations: the real list itself. */
    public final ArrayList<ItemDecoration> s = mItemDecorations;
    /** The adapter, kept by setAdapter. */
    public al a_9;
    /** The layout manager, kept by setLayoutManager. */
    public ax b_2;
    /** Has fixed size: callers write it, so it is handed on before the list hears of a change. */
    public boolean N;
    /** Layout suppressed: suppressLayout is final, so setLayoutFrozen keeps it in step. */
    public boolean R_2;

    /** Registered after the list's own observer, so it hears each change first (observers hear in reverse). */
    private final AdapterDataObserver fixedSize = new AdapterDataObserver() {
        @Override
        public void onItemRangeChanged(int start, int count) {
            mHasFixedSize = N;
        }

        @Override
        public void onItemRangeInserted(int start, int count) {
            mHasFixedSize = N;
        }

        @Override
        public void onItemRangeRemoved(int start, int count) {
            mHasFixedSize = N;
        }

        @Override
        public void onItemRangeMoved(int from, int to, int count) {
            mHasFixedSize = N;
        }
    };

    public ad(Context context) {
        super(context);
    }

    public void a(al adapter) {
        setAdapter(adapter);
    }

    public void a(ax layout) {
        setLayoutManager((LayoutManager) layout);
    }

    public void a(aw decoration) {
        addItemDecoration(decoration);
    }

    public void b(aw decoration) {
        removeItemDecoration(decoration);
    }

    public void i(int position) {
        scrollToPosition(position);
    }

    /** Called when the list has scrolled by dx, dy. */
    public void r(int dx, int dy) {
        super.onScrolled(dx, dy);
    }

    /** Called when the scroll state changes. */
    public void k(int state) {
        super.onScrollStateChanged(state);
    }

    /** Adapter position of a child view, or NO_POSITION. */
    public static int h(View child) {
        ViewHolder holder = getChildViewHolderInt(child);
        return holder != null ? holder.getAbsoluteAdapterPosition() : NO_POSITION;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (a_9 != null) {
            a_9.unregisterAdapterDataObserver(fixedSize);
        }
        super.setAdapter(adapter);
        a_9 = (al) adapter;
        if (a_9 != null) {
            a_9.registerAdapterDataObserver(fixedSize);
        }
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        b_2 = (ax) layout;
    }

    @Override
    public void setLayoutFrozen(boolean frozen) {
        super.setLayoutFrozen(frozen);
        R_2 = mLayoutSuppressed;
    }

    @Override
    public final void onScrolled(int dx, int dy) {
        r(dx, dy);
    }

    @Override
    public final void onScrollStateChanged(int state) {
        k(state);
    }
}
