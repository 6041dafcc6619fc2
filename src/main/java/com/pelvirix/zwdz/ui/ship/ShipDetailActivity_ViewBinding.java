/*
 * Sets ShipDetailActivity's three view fields by id after the base toolbar binding has run, and
 * clears them again on unbind.
 */
package com.pelvirix.zwdz.ui.ship;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity_ViewBinding;

public class ShipDetailActivity_ViewBinding<T extends ShipDetailActivity> extends ToolbarBaseActivity_ViewBinding<T> {
  public ShipDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    // findRequiredViewAsType fails if the id is missing from source or the view has another type,
    // and the quoted field name goes into that error.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rl_parent = finder.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind, so these fields can still be nulled even if the base
    // binding drops its own reference.
    T target = this.target;

    super.unbind();

    target.recyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.rl_parent = null;
  }
}
