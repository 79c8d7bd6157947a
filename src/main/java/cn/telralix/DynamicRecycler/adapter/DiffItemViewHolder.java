/*
 * Adds nothing to RecyclerView.ViewHolder: it only wraps the row view and stays package-private.
 */
package cn.telralix.DynamicRecycler.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one row of a DiffYailListAdapter.
 */
final class DiffItemViewHolder extends RecyclerView.ViewHolder {
    DiffItemViewHolder(View itemView) {
        super(itemView);
    }
}
