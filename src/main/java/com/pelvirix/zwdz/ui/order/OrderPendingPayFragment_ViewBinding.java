/*
 * Fills OrderPendingPayFragment's three @BindView fields from the inflated view and clears them on
 * unbind. The binding holds the target until unbind, which nulls each field and then the target
 * itself, so a second unbind throws.
 */
package com.pelvirix.zwdz.ui.order;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;

public class OrderPendingPayFragment_ViewBinding<T extends OrderPendingPayFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if its id is missing or the view has another type, so the
   * fragment_common_swipe_list layout must contain all three.
   */
  public OrderPendingPayFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.fl_parent = finder.findRequiredViewAsType(source, R.id.fl_parent, "field 'fl_parent'", FrameLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind has already run, and calling it twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // Nulling the views means the fragment holds no view references after unbind.
    target.fl_parent = null;

    target.recyclerView = null;

    target.swipeRefreshLayout = null;



    // Clearing target marks this binding as used up for the check above.
    this.target = null;
  }
}
