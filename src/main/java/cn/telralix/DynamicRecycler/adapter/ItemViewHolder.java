/*
 * Adds nothing to RecyclerView.ViewHolder: it only wraps the row view and stays package-private.
 */
package cn.telralix.DynamicRecycler.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one row of a YailListAdapter.
 */
final class ItemViewHolder extends RecyclerView.ViewHolder {
    ItemViewHolder(View itemView) {
        super(itemView);
    }
}
