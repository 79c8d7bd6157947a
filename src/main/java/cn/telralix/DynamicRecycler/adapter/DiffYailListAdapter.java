/*
 * Adapter that keeps its own copy of the items. On each updateItems call it diffs the new list
 * against that copy with DiffUtil, so only changed rows are notified. View creation, binding and
 * view types are delegated to ComponentAdapterHelper.
 */
package cn.telralix.DynamicRecycler.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import cn.telralix.DynamicRecycler.dynamics.widget.DynamicComponent;

import com.google.appinventor.components.runtime.util.YailList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DiffYailListAdapter extends RecyclerView.Adapter implements
        PositionMapper {

    private final List items;
    private final ComponentAdapterHelper helper;

    public DiffYailListAdapter(YailList list, DynamicComponent dc) {
        this.items = new ArrayList();
        this.helper = new ComponentAdapterHelper(dc);
        // The first update diffs against the still-empty list, so every item is reported as
        // inserted.
        updateItems(Arrays.asList(list.toArray()));
    }

    public final void updateItems(List itemsNew) {
        // Callback that compares the current list with the new one.
        final DiffUtil.Callback diffCallback = new ListDiffCallback(items, itemsNew, helper);

        // The diff must be computed before items is cleared, because the callback holds this same
        // list as its old list and reads it during calculateDiff.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);

        items.clear();
        // addAll copies the element references, so later changes to the caller's list do not alter
        // what the adapter shows.
        items.addAll(itemsNew);

        // Notify adapter about changes using DiffResult instance.
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        helper.bindView(position, holder);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View child = helper.createView(parent, viewType);
        return new DiffItemViewHolder(child);
    }

    @Override
    public final int getItemViewType(int position) {
        return helper.getViewType(position, super.getItemViewType(position));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemIndex(int vhLayoutPosition) {
        return vhLayoutPosition + 1;
    }
}
