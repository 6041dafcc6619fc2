/*
 * Fills the Butter Knife @BindView fields of ShopcartActivity and clears them again. The
 * constructor first lets the toolbar base binding run and then looks up each id from source
 * through the finder. unbind nulls those same fields after the base class unbinds its own.
 */
package com.pelvirix.zwdz.ui.shopcart;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity_ViewBinding;
import com.pelvirix.zwdz.view.xrecyclerview.XRecyclerView;
import com.pelvirix.zwdz.weiget.SmoothCheckBox;

public class ShopcartActivity_ViewBinding<T extends ShopcartActivity> extends ToolbarBaseActivity_ViewBinding<T> {
  public ShopcartActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    // findRequiredViewAsType fails when the id is absent or has the wrong type, so the layout must
    // contain every one of these views.
    target.rl_parent = finder.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recylcerview, "field 'recyclerView'", XRecyclerView.class);
    target.checkBox = finder.findRequiredViewAsType(source, R.id.scb, "field 'checkBox'", SmoothCheckBox.class);
    target.tvTotal = finder.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.tvBalance = finder.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.rlBottom = finder.findRequiredViewAsType(source, R.id.rlBottom, "field 'rlBottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Kept in a local so the fields below can still be cleared after super.unbind(), whatever the
    // base class does to this.target.
    T target = this.target;
    super.unbind();

    target.rl_parent = null;
    target.mSwipeRefreshLayout = null;
    target.recyclerView = null;
    target.checkBox = null;
    target.tvTotal = null;
    target.tvBalance = null;
    target.rlBottom = null;
  }
}
