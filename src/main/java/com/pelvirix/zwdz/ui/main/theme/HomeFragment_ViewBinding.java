/*
 * Connects HomeFragment's bound fields and click handler to its layout. The constructor looks up
 * each view in source through Finder, which fails when a required view is missing or has the wrong
 * type, and gives iv_rec_custom and iv_2top listeners that call target.onClick. unbind reverses
 * all of this and may run only once.
 */
package com.pelvirix.zwdz.ui.main.theme;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.view.xrecyclerview.XRecyclerView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listeners after the fragment's fields are cleared.
   */
  private View recCustomView;

  private View topView;

  public HomeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    target.fl_parent = finder.findRequiredViewAsType(source, R.id.fl_parent, "field 'fl_parent'", FrameLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.iv_rec_custom, "field 'iv_rec_custom' and method 'onClick'");
    target.iv_rec_custom = finder.castView(view, R.id.iv_rec_custom, "field 'iv_rec_custom'", ImageView.class);
    recCustomView = view;
    // DebouncingOnClickListener drops a repeated click that arrives before the previous one is
    // handled, so rapid taps do not open the activity or scroll twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_2top, "field 'iv_2top' and method 'onClick'");
    target.iv_2top = finder.castView(view, R.id.iv_2top, "field 'iv_2top'", ImageView.class);
    topView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, since the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeRefreshLayout = null;
    target.recyclerView = null;
    target.fl_parent = null;
    target.iv_rec_custom = null;
    target.iv_2top = null;

    recCustomView.setOnClickListener(null);
    recCustomView = null;
    topView.setOnClickListener(null);
    topView = null;

    // Clearing target last marks this binding as used up.
    this.target = null;
  }
}
