package cn.telralix.DynamicRecycler.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the owner and its empty view in opposite visibility.
 */
final class EmptyViewObserver extends RecyclerView.AdapterDataObserver {

  private EmptyViewRecyclerView owner;

  EmptyViewObserver(EmptyViewRecyclerView owner) {
    this.owner = owner;
  }

  @Override
  public final void onChanged() {
    // Does nothing until both an adapter and an empty view are present. With zero items the owner
    // becomes GONE, so it takes no layout space.
    if(owner.getAdapter() != null && owner.emptyView != null) {
      if(owner.getAdapter().getItemCount() == 0) {
        owner.emptyView.setVisibility(View.VISIBLE);
        owner.setVisibility(View.GONE);
      }else{
        owner.emptyView.setVisibility(View.GONE);
        owner.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Each of these overrides calls onChanged after the superclass call, so visibility follows every
   * change notification.
   */
  @Override
  public final void onItemRangeChanged(int start, int count) {
    super.onItemRangeChanged(start, count);
    onChanged();
  }

  @Override
  public final void onItemRangeChanged(int start, int count, Object payload) {
    super.onItemRangeChanged(start, count, payload);
    onChanged();
  }

  @Override
  public final void onItemRangeInserted(int start, int count) {
    super.onItemRangeInserted(start, count);
    onChanged();
  }

  @Override
  public final void onItemRangeRemoved(int start, int count) {
    super.onItemRangeRemoved(start, count);
    onChanged();
  }

  @Override
  public final void onItemRangeMoved(int from, int to, int itemCount) {
    super.onItemRangeMoved(from, to, itemCount);
    onChanged();
  }

}
