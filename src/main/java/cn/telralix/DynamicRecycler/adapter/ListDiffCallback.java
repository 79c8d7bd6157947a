package cn.telralix.DynamicRecycler.adapter;

import androidx.recyclerview.widget.v;

import java.util.List;

/**
 * Simple callback to handle changes in our RecyclerView list
 * and inform RecyclerView.Adapter about them.
 */
public final class ListDiffCallback extends v {

    /**
     * Both lists are held by reference, so neither may change until the diff has been computed.
     */
    private final List oldItems;
    private final List newItems;
    private final ComponentAdapterHelper dc;

    ListDiffCallback(List oldItems, List newItems, ComponentAdapterHelper dc) {
        this.oldItems = oldItems;
        this.newItems = newItems;
        this.dc = dc;
    }

    public final int b() {
        return oldItems.size();
    }

    public final int c() {
        return newItems.size();
    }

    @Override
    public final boolean a(int oldItemPosition, int newItemPosition) {
        // Both checks delegate to the helper, which applies the user hooks and falls back to
        // toString comparison.
        return dc.areItemsTheSame(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
    }

    @Override
    public final boolean b(int oldItemPosition, int newItemPosition) {
        return dc.areContentsTheSame(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
    }
}
