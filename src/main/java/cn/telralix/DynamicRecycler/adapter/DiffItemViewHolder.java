package cn.telralix.DynamicRecycler.adapter;

import android.view.View;

import androidx.recyclerview.widget.aT;

/**
 * Holds one row of a DiffYailListAdapter.
 */
final class DiffItemViewHolder extends aT {
    DiffItemViewHolder(View itemView) {
        super(itemView);
    }
}
