/*
 * Binds the views and the share-button click of ThemeDetailActivity, on top of the bindings its
 * toolbar base class makes. The constructor looks up each required view by id and stores it in the
 * activity's fields. unbind clears those fields and removes the click listener, so the activity no
 * longer holds views after teardown.
 */
package com.pelvirix.zwdz.ui.main.theme;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity_ViewBinding;
import com.pelvirix.zwdz.view.xrecyclerview.XRecyclerView;

public class ThemeDetailActivity_ViewBinding<T extends ThemeDetailActivity> extends ToolbarBaseActivity_ViewBinding<T> {
  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View rightButton;

  public ThemeDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    target.rl_parent = finder.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
    // The share button is found by id and its clicks go through a debouncing listener, so repeated
    // taps in quick succession reach onClick only once.
    View view = finder.findRequiredView(source, R.id.iv_bar_right, "method 'onClick'");
    rightButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind(), which may clear the base class's reference to it.
    T target = this.target;
    super.unbind();

    target.mSwipeRefreshLayout = null;
    target.recyclerView = null;
    target.rl_parent = null;

    // The listener held a reference to the target, so it is removed before the view reference is
    // dropped.
    rightButton.setOnClickListener(null);
    rightButton = null;
  }
}
