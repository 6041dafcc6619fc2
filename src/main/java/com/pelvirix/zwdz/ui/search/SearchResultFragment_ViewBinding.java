/*
 * Looks up the five views of SearchResultFragment by id and stores them in its fields, and unbind
 * sets them back to null.
 */
package com.pelvirix.zwdz.ui.search;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.view.xrecyclerview.XRecyclerView;

public class SearchResultFragment_ViewBinding<T extends SearchResultFragment> implements Unbinder {
  protected T target;

  public SearchResultFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when a view is missing or of a different type; the quoted text
    // names the field in that error.
    target.rlSearchResultFragment = finder.findRequiredViewAsType(source, R.id.rlSearchResultFragment, "field 'rlSearchResultFragment'", RelativeLayout.class);
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.xrecyclerView = finder.findRequiredViewAsType(source, R.id.recylcerview, "field 'xrecyclerView'", XRecyclerView.class);
    target.llNoData = finder.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.iv_2top = finder.findRequiredViewAsType(source, R.id.iv_2top, "field 'iv_2top'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target is set to null at the end of the first unbind, so a second call throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlSearchResultFragment = null;
    target.mSwipeRefreshLayout = null;
    target.xrecyclerView = null;
    target.llNoData = null;
    target.iv_2top = null;

    this.target = null;
  }
}
