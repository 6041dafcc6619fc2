/*
 * Looks up the activity's swipe refresh layout, XRecyclerView and parent layout by id and stores
 * them in its fields after the superclass binding runs; unbind() clears the same fields.
 */
package com.pelvirix.zwdz.ui.product;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.RelativeLayout;

import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity_ViewBinding;
import com.pelvirix.zwdz.view.xrecyclerview.XRecyclerView;

public class ProductCommentActivity_ViewBinding<T extends ProductCommentActivity> extends ToolbarBaseActivity_ViewBinding<T> {
  public ProductCommentActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    target.rl_parent = finder.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local before super.unbind(), so the fields below are cleared
    // whatever the superclass leaves in this.target.
    T target = this.target;

    super.unbind();

    target.mSwipeRefreshLayout = null;
    target.recyclerView = null;
    target.rl_parent = null;
  }
}
