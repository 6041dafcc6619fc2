/*
 * Binds AddressActivity's refresh layout, list and parent layout, and routes clicks on the
 * toolbar's right text to the activity's onClick, after the base class has bound the toolbar.
 * Unbind clears these fields and detaches the click listener.
 */
package com.pelvirix.zwdz.ui.me;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity_ViewBinding;
import com.pelvirix.zwdz.view.xrecyclerview.XRecyclerView;

public class AddressActivity_ViewBinding<T extends AddressActivity> extends ToolbarBaseActivity_ViewBinding<T> {
  private View barRightView;

  public AddressActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    // Each lookup throws if the layout lacks the id or if the view has another type.
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    target.rl_parent = finder.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_right, "method 'onClick'");
    barRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before super.unbind(), so clearing the fields below does not depend on
    // this.target afterwards.
    T target = this.target;

    super.unbind();

    target.mSwipeRefreshLayout = null;
    target.recyclerView = null;
    target.rl_parent = null;

    barRightView.setOnClickListener(null);
    barRightView = null;
  }
}
