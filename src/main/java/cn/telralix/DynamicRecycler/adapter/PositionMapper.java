/*
 * Lets a caller map a holder's layout position to its data index.
 */
package cn.telralix.DynamicRecycler.adapter;

/**
 * An adapter that turns a row's layout position into the item index the blocks use.
 */
public interface PositionMapper {
    int getItemIndex(int vhLayoutPosition);
}
