/*
 * Connects ButterKnife to CategoryViewHolder: bind creates the binding that fills the holder's
 * title and list fields, and returns it as the Unbinder.
 */
package com.pelvirix.zwdz.ui.search;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchFilterAdapter$CategoryViewHolder_ViewBinder implements ViewBinder<SearchFilterAdapter.CategoryViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SearchFilterAdapter.CategoryViewHolder target, Object source) {
    return new SearchFilterAdapter$CategoryViewHolder_ViewBinding<>(target, finder, source);
  }
}
