/*
 * Adds spacing around grid items by filling in item offsets. The item's slot within its span
 * decides the cross-axis offsets, and whether it sits in the first or last line decides the
 * main-axis offsets. Outer edges get the full spacing and inner edges half, so two neighbours
 * together leave about one spacing between them.
 */
package cn.telralix.DynamicRecycler.margindecorator;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid as divider decoration
 */
public final class GridMarginDecoration extends RecyclerView.ItemDecoration {
    private final boolean reverse;
    private final int spacing;
    private final int spanCount;
    private final boolean horizontal;

    /**
     * spanCount is used as a divisor and must be non-zero. reverse swaps which outer edge
     * receives the full spacing.
     */
    public GridMarginDecoration(int spanCount, int spacing, boolean horizontal, boolean reverse) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.horizontal = horizontal;
        this.reverse = reverse;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(rect, view, parent, state);
        // m is the item's slot within its span, taken from the adapter position before any flip;
        // with spanCount 3, position 7 is in slot 1.
        int k = parent.getChildAdapterPosition(view);
        int m = k % this.spanCount;
        // item count of the state (pre-layout count while in pre-layout)
        int n = state.getItemCount();
        if (this.horizontal) {
            // Horizontal grids count lines from the other end: with 10 items, position 0 becomes k
            // = 9.
            k = n - k - 1;
        }
        if (this.horizontal) {
            if (this.spanCount == 1) {
                rect.top = this.spacing;
                rect.bottom = this.spacing;
            } else if (m == 0) {
                rect.top = this.spacing;
                // Half spacing uses integer division, so an odd spacing of 5 gives inner edges of
                // 2 and an outer edge of 5.
                rect.bottom = this.spacing / 2;
            } else if (m + 1 == this.spanCount) {
                rect.bottom = this.spacing;
                rect.top = this.spacing / 2;
            } else {
                rect.top = this.spacing / 2;
                rect.bottom = this.spacing / 2;
            }
            if (k < this.spanCount) {
                rect.left = this.reverse ? this.spacing / 2 : this.spacing;
                rect.right = this.reverse ? this.spacing : this.spacing / 2;
            } else if (k - m >= n - this.spanCount) {
                rect.right = this.reverse ? this.spacing / 2 : this.spacing;
                rect.left = this.reverse ? this.spacing : this.spacing / 2;
            } else {
                rect.left = this.spacing / 2;
                rect.right = this.spacing / 2;
            }
        } else {
            if (this.spanCount == 1) {
                rect.left = this.spacing;
                rect.right = this.spacing;
            } else if (m == 0) {
                rect.left = this.spacing;
                rect.right = this.spacing / 2;
            } else if (m + 1 == this.spanCount) {
                rect.right = this.spacing;
                rect.left = this.spacing / 2;
            } else {
                rect.left = this.spacing / 2;
                rect.right = this.spacing / 2;
            }
            // In vertical mode the first line (positions below spanCount) gets full top spacing
            // and half bottom; reverse swaps them, so the full spacing falls on the bottom edge.
            if (k < this.spanCount) {
                rect.top = this.reverse ? this.spacing / 2 : this.spacing;
                rect.bottom = this.reverse ? this.spacing : this.spacing / 2;
            } else if (k - m >= n - this.spanCount) {
                rect.bottom = this.reverse ? this.spacing / 2 : this.spacing;
                rect.top = this.reverse ? this.spacing : this.spacing / 2;
            } else {
                rect.bottom = this.spacing / 2;
                rect.top = this.spacing / 2;
            }
        }
    }
}
