/*
 * Fills MyInterestActivity's view fields from the layout and wires the toolbar's right icon to its
 * onClick, then undoes both in unbind. Each lookup is required, so a layout lacking one of these
 * ids fails during binding rather than later with a null field.
 */
package com.pelvirix.zwdz.ui.interest;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity_ViewBinding;
import com.pelvirix.zwdz.view.flowlayout.TagFlowLayout;

public class MyInterestActivity_ViewBinding<T extends MyInterestActivity> extends ToolbarBaseActivity_ViewBinding<T> {
  /**
   * Kept so unbind can detach the click listener from the right icon, which has no field in the
   * activity.
   */
  private View viewBarRight;

  public MyInterestActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.tfl_interest = finder.findRequiredViewAsType(source, R.id.tfl_interest, "field 'tfl_interest'", TagFlowLayout.class);
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.view_empty = finder.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
    target.iv_empty_icon = finder.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'iv_empty_icon'", ImageView.class);
    target.tv_empty_desc = finder.findRequiredViewAsType(source, R.id.tv_empty_desc, "field 'tv_empty_desc'", TextView.class);
    target.fl_parent = finder.findRequiredViewAsType(source, R.id.fl_parent, "field 'fl_parent'", FrameLayout.class);
    viewBarRight = finder.findRequiredView(source, R.id.iv_bar_right, "method 'onClick'");
    // A debouncing listener, so a rapid double tap is delivered as one click and the edit screen
    // is not started twice.
    viewBarRight.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind, so clearing the fields below does not depend on what
    // the superclass leaves in this.target.
    MyInterestActivity target = (MyInterestActivity) this.target;

    super.unbind();

    target.tfl_interest = null;
    target.mSwipeRefreshLayout = null;
    target.view_empty = null;
    target.iv_empty_icon = null;
    target.tv_empty_desc = null;
    target.fl_parent = null;

    viewBarRight.setOnClickListener(null);
    viewBarRight = null;
  }
}
