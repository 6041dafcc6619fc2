/*
 * Extends the toolbar binding to attach CouponActivity's list, refresh layout and parent layout,
 * and sends clicks on the toolbar's right-hand text to onClick. The parent constructor runs first,
 * so the toolbar fields are bound before these. unbind calls the parent unbind before clearing
 * these fields and the listener.
 */
package com.pelvirix.zwdz.ui.coupon;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity_ViewBinding;
import com.pelvirix.zwdz.view.xrecyclerview.XRecyclerView;

public class CouponActivity_ViewBinding<T extends CouponActivity> extends ToolbarBaseActivity_ViewBinding<T> {
  private View barRightView;

  public CouponActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rl_parent = finder.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
    barRightView = finder.findRequiredView(source, R.id.tv_bar_right, "method 'onClick'");
    // The listener calls target.onClick with the clicked view; onClick acts only when the activity
    // is in pick mode 2.
    barRightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before super.unbind(), so these fields can still be cleared even if the
    // parent resets its own reference.
    T target = this.target;

    super.unbind();
    target.recyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.rl_parent = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    barRightView.setOnClickListener(null);
    barRightView = null;
  }
}
