/*
 * Looks up the collect screen's list, refresh layout and parent layout by id into the activity's
 * fields, and routes taps on the toolbar right icon to MyCollectActivity.onClick; unbind clears
 * all of these again.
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

public class MyCollectActivity_ViewBinding<T extends MyCollectActivity> extends ToolbarBaseActivity_ViewBinding<T> {
  private View rightButton;

  public MyCollectActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rl_parent = finder.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
    // The right icon is kept in a field so unbind can detach its listener, and the debouncing
    // listener suppresses repeat clicks in quick succession.
    view = finder.findRequiredView(source, R.id.iv_bar_right, "method 'onClick'");
    rightButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local before super.unbind(), so its fields can still be cleared below.
    T target = this.target;
    super.unbind();

    target.recyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.rl_parent = null;

    rightButton.setOnClickListener(null);
    rightButton = null;
  }
}
