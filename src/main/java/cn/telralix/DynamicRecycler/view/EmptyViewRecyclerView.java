package cn.telralix.DynamicRecycler.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.ad;
import androidx.recyclerview.widget.al;

import cn.telralix.DynamicRecycler.dynamics.ComponentBase;

import gnu.mapping.ProcedureN;

/**
 * Adds optional script callbacks and an empty view that is shown in place of this one when there
 * are no items.
 */
public class EmptyViewRecyclerView extends ad {

  public boolean emptyViewEnabled = false;
  public boolean dataChanged = false;

  // events
  public ProcedureN onDetach;
  public ProcedureN onAttach;
  public ProcedureN onScrolled;
  public ProcedureN onLayoutChanged;
  public ProcedureN onSizeChanged;
  public ProcedureN onItemMoved;
  public ProcedureN onScrollStateChanged;

  View emptyView;
  private final EmptyViewObserver observer = new EmptyViewObserver(this);

  public EmptyViewRecyclerView(Context context) {
    super(context);
  }

  @Override
  public final void r(int dx, int dy) {
    super.r(dx, dy);
    // Handlers are optional. A failing handler is printed and never reaches the caller.
    if(onSizeChanged != null) {
      try {
        onSizeChanged.apply3(ComponentBase.getComponentFromView(this).getId(), dx, dy);
      }catch(Throwable t) {
        t.printStackTrace();
      }
    }
  }

  @Override
  public final void k(int newState) {
    super.k(newState);
    if(onScrollStateChanged != null) {
      try {
        onScrollStateChanged.apply2(ComponentBase.getComponentFromView(this).getId(), newState);
      } catch(Throwable t) {
        // errors of the handler are ignored
      }
    }
  }

  public final void setEmptyView(View emptyView) {
    this.emptyView = emptyView;

    if(emptyView == null) {

      // With emptyView now null, J changes nothing, so this view keeps whatever visibility it last
      // had.
      if (super.a_9 != null) {
        try {
          super.a_9.a.unregisterObserver(observer);
          observer.J();
        } catch (Exception e) {
          // observer was not registered
        }
      }

    }else {
      if (super.a_9 != null) {
        try {
          super.a_9.a.unregisterObserver(observer);
        } catch (Exception e) {
          // observer was not registered yet
        }
        super.a_9.a.registerObserver(observer);
        observer.J();
      }
    }
  }

  @Override
  public final void a(al adp) {
    // The observer leaves the old adapter first. setEmptyView runs again after the superclass
    // call, so the observer is registered on the new one and visibility recomputed.
    View view = emptyView;
    setEmptyView(null);
    super.a(adp);
    setEmptyView(view);
  }

}
