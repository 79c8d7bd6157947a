package cn.telralix.DynamicRecycler.view;

import android.view.View;

import androidx.recyclerview.widget.ao;

/**
 * Keeps the owner and its empty view in opposite visibility.
 */
final class EmptyViewObserver extends ao {

  private EmptyViewRecyclerView owner;

  EmptyViewObserver(EmptyViewRecyclerView owner) {
    this.owner = owner;
  }

  @Override
  public final void J() {
    // Does nothing until both a_9 and an empty view are present. With zero items the owner becomes
    // GONE, so it takes no layout space.
    if(owner.a_9 != null && owner.emptyView != null) {
      if(owner.a_9.getItemCount() == 0) {
        owner.emptyView.setVisibility(View.VISIBLE);
        owner.setVisibility(View.GONE);
      }else{
        owner.emptyView.setVisibility(View.GONE);
        owner.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Each of these overrides calls J after the superclass call, so visibility follows every change
   * notification.
   */
  @Override
  public final void w(int start, int count) {
    super.w(start, count);
    J();
  }

  @Override
  public final void d(int start, int count, Object payload) {
    super.d(start, count, payload);
    J();
  }

  @Override
  public final void x(int start, int count) {
    super.x(start, count);
    J();
  }

  @Override
  public final void y(int from, int to) {
    super.y(from, to);
    J();
  }

  @Override
  public final void a(int start, int count, int itemCount) {
    super.a(start, count, itemCount);
    J();
  }

}
