package cn.telralix.DynamicRecycler.adapter;

import android.view.View;

import androidx.recyclerview.widget.aT;

/**
 * Holds one row of a YailListAdapter.
 */
final class ItemViewHolder extends aT {
    ItemViewHolder(View itemView) {
        super(itemView);
    }
}
