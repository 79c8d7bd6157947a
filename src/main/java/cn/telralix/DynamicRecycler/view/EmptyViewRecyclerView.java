package cn.telralix.DynamicRecycler.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.telralix.DynamicRecycler.dynamics.ComponentBase;

import gnu.mapping.ProcedureN;

/**
 * Adds optional script callbacks and an empty view that is shown in place of this one when there
 * are no items.
 */
public class EmptyViewRecyclerView extends RecyclerView {

  public boolean useDiffUtil = false;
  public boolean smartUpdate = false;

  // events
  public ProcedureN viewEditor;
  public ProcedureN viewProvider;
  public ProcedureN itemComparator;
  public ProcedureN viewTypeProvider;
  public ProcedureN scrollChangedListener;
  public ProcedureN contentComparator;
  public ProcedureN scrollStateListener;

  View emptyView;
  private final EmptyViewObserver observer = new EmptyViewObserver(this);

  public EmptyViewRecyclerView(Context context) {
    super(context);
  }

  @Override
  public final void onScrolled(int dx, int dy) {
    super.onScrolled(dx, dy);
    // Handlers are optional. A failing handler is printed and never reaches the caller.
    if(scrollChangedListener != null) {
      try {
        scrollChangedListener.apply3(ComponentBase.getComponentFromView(this).getId(), dx, dy);
      }catch(Throwable t) {
        t.printStackTrace();
      }
    }
  }

  @Override
  public final void onScrollStateChanged(int newState) {
    super.onScrollStateChanged(newState);
    if(scrollStateListener != null) {
      try {
        scrollStateListener.apply2(ComponentBase.getComponentFromView(this).getId(), newState);
      } catch(Throwable t) {
        // errors of the handler are ignored
      }
    }
  }

  public final void setEmptyView(View emptyView) {
    this.emptyView = emptyView;

    if(emptyView == null) {

      // With emptyView now null, onChanged changes nothing, so this view keeps whatever visibility it last
      // had.
      if (getAdapter() != null) {
        try {
          getAdapter().unregisterAdapterDataObserver(observer);
          observer.onChanged();
        } catch (Exception e) {
          // observer was not registered
        }
      }

    }else {
      if (getAdapter() != null) {
        try {
          getAdapter().unregisterAdapterDataObserver(observer);
        } catch (Exception e) {
          // observer was not registered yet
        }
        getAdapter().registerAdapterDataObserver(observer);
        observer.onChanged();
      }
    }
  }

  @Override
  public final void setAdapter(Adapter adapter) {
    // The observer leaves the old adapter first. setEmptyView runs again after the superclass
    // call, so the observer is registered on the new one and visibility recomputed.
    View view = emptyView;
    setEmptyView(null);
    super.setAdapter(adapter);
    setEmptyView(view);
  }

}
