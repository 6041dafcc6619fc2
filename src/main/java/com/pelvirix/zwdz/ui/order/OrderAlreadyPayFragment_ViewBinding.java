/*
 * Fills the fragment's container, list and refresh-layout fields from the inflated view when
 * constructed. It nulls them on unbind, holding its own reference to the fragment until then.
 */
package com.pelvirix.zwdz.ui.order;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;

public class OrderAlreadyPayFragment_ViewBinding<T extends OrderAlreadyPayFragment> implements Unbinder {
  protected T target;

  public OrderAlreadyPayFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view has another type.
    target.fl_parent = finder.findRequiredViewAsType(source, R.id.fl_parent, "field 'fl_parent'", FrameLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fl_parent = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    this.target = null;
  }
}
