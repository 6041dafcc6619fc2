/*
 * Wires ThemeListActivity's views and click handlers after its layout is inflated, on top of the
 * toolbar bindings from the parent class. The constructor looks up each required view by id and
 * assigns it to the activity's fields. Both clickable views send their clicks to the activity's
 * onClick. unbind clears those fields and listeners.
 */
package com.pelvirix.zwdz.ui.main.theme;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity_ViewBinding;
import com.pelvirix.zwdz.view.xrecyclerview.XRecyclerView;

public class ThemeListActivity_ViewBinding<T extends ThemeListActivity> extends ToolbarBaseActivity_ViewBinding<T> {
  /**
   * The clickable views are kept here so unbind can detach their listeners.
   */
  private View iv2topView;
  private View barRightView;

  public ThemeListActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source,
            R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source,
            R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    View view;
    view = finder.findRequiredView(source, R.id.iv_2top, "field 'iv_2top' and method 'onClick'");
    target.iv_2top = finder.castView(view,
            R.id.iv_2top, "field 'iv_2top'", ImageView.class);
    iv2topView = view;
    // The debouncing listener drops clicks that come too quickly after one another before it
    // forwards a click to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    target.rl_parent = finder.findRequiredViewAsType(source,
            R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
    // iv_bar_right is bound only for its click handler; the activity has no field for it.
    view = finder.findRequiredView(source, R.id.iv_bar_right, "method 'onClick'");
    barRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;

    // Base bindings are cleared first, then this class's fields and listeners.
    super.unbind();

    target.mSwipeRefreshLayout = null;
    target.recyclerView = null;
    target.iv_2top = null;
    target.rl_parent = null;

    iv2topView.setOnClickListener(null);
    iv2topView = null;
    barRightView.setOnClickListener(null);
    barRightView = null;
  }
}
