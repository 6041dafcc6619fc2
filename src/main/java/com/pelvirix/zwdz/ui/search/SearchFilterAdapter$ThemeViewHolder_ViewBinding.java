/*
 * Looks up the title TextView and the RecyclerView in the source view and stores them on
 * ThemeViewHolder. The ids match the ones the category binding uses, because both rows inflate the
 * same layout. Both are required. unbind nulls both fields and the target, and it throws if called
 * a second time.
 */
package com.pelvirix.zwdz.ui.search;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;

public class SearchFilterAdapter$ThemeViewHolder_ViewBinding<T extends SearchFilterAdapter.ThemeViewHolder> implements Unbinder {
  protected T target;

  public SearchFilterAdapter$ThemeViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.recyclerView = null;

    this.target = null;
  }
}
