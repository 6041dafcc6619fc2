/*
 * Connects ButterKnife to CategorySubViewHolder: bind passes the holder, finder and source view to
 * a new binding, which fills the holder's view fields, and returns that binding as the Unbinder.
 */
package com.pelvirix.zwdz.ui.search;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchFilterAdapter$CategorySubViewHolder_ViewBinder implements ViewBinder<SearchFilterAdapter.CategorySubViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SearchFilterAdapter.CategorySubViewHolder target, Object source) {
    return new SearchFilterAdapter$CategorySubViewHolder_ViewBinding<>(target, finder, source);
  }
}
