/*
 * Adapter that shows a YailList directly, with no diffing. The count is read from the list on
 * every call, and row creation, binding and view types are delegated to ComponentAdapterHelper.
 */
package cn.telralix.DynamicRecycler.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.telralix.DynamicRecycler.dynamics.widget.DynamicComponent;

import com.google.appinventor.components.runtime.util.YailList;

public final class YailListAdapter extends RecyclerView.Adapter implements PositionMapper {
    /**
     * The list is stored as given, not copied, and is public and non-final so it can be swapped
     * from outside. Nothing here notifies the RecyclerView when it changes.
     */
    public YailList items;
    private final ComponentAdapterHelper helper;


    public YailListAdapter(YailList list, DynamicComponent dc) {
        this.items = list;
        helper = new ComponentAdapterHelper(dc);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return helper.getViewType(position, super.getItemViewType(position));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        helper.bindView(position, holder);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create container.
        View child = helper.createView(parent, viewType);
        // Create holder.
        return new ItemViewHolder(child);
    }

    @Override
    public final int getItemIndex(int vhLayoutPosition) {
        // Converts a 0-based layout position to the 1-based index used when calling the user
        // procedures.
        return vhLayoutPosition + 1;
    }
}
