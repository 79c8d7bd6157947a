/*
 * Answers DiffUtil's size and item questions by indexing the two lists and handing each pair to
 * ComponentAdapterHelper's comparison rules.
 */
package cn.telralix.DynamicRecycler.adapter;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * Simple callback to handle changes in our RecyclerView list
 * and inform RecyclerView.Adapter about them.
 */
public final class ListDiffCallback extends DiffUtil.Callback {

    /**
     * Both lists are held by reference, not copied, so the old list must stay unchanged until
     * DiffUtil has finished calculating.
     */
    private final List oldItems;
    private final List newItems;
    private final ComponentAdapterHelper helper;

    ListDiffCallback(List oldItems, List newItems, ComponentAdapterHelper helper) {
        this.oldItems = oldItems;
        this.newItems = newItems;
        this.helper = helper;
    }

    @Override
    public final int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public final int getNewListSize() {
        return newItems.size();
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Items are compared first; DiffUtil then passes only the pairs found to be the same item
        // on to areContentsTheSame.
        return helper.areItemsTheSame(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
    }

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return helper.areContentsTheSame(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
    }
}
