/*
 * Looks up ThemeFragment's three annotated views by id in the given source and stores them in its
 * fields; unbind sets them back to null. findRequiredViewAsType fails if a view is missing or has
 * another type.
 */
package com.pelvirix.zwdz.ui.main.theme;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.view.xrecyclerview.XRecyclerView;

public class ThemeFragment_ViewBinding<T extends ThemeFragment> implements Unbinder {
  protected T target;

  public ThemeFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    target.fl_parent = finder.findRequiredViewAsType(source, R.id.fl_parent, "field 'fl_parent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so this check turns a repeated unbind into an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeRefreshLayout = null;
    target.recyclerView = null;
    target.fl_parent = null;

    this.target = null;
  }
}
