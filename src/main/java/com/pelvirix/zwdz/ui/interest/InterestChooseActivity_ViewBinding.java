/*
 * Binds InterestChooseActivity's RecyclerView and parent RelativeLayout, and routes clicks on
 * tv_bar_right to its onClick, after the superclass has bound the toolbar. unbind() nulls both
 * fields and removes the click listener.
 */
package com.pelvirix.zwdz.ui.interest;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity_ViewBinding;

public class InterestChooseActivity_ViewBinding<T extends InterestChooseActivity> extends ToolbarBaseActivity_ViewBinding<T> {
  /**
   * The clicked view is kept so unbind() can remove the listener it set.
   */
  private View tvBarRightView;

  public InterestChooseActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rl_parent = finder.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_right, "method 'onClick'");
    tvBarRightView = view;
    // The debouncing listener ignores a repeat click that arrives before the first has been
    // handled, so one tap does not start two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind(), so the fields can still be nulled
    // afterwards.
    T target = this.target;

    super.unbind();

    target.recyclerView = null;
    target.rl_parent = null;

    tvBarRightView.setOnClickListener(null);
    tvBarRightView = null;
  }
}
