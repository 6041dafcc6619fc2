/*
 * Connects ButterKnife to ThemeViewHolder: bind creates the binding that fills the holder's title
 * and grid fields, and returns it as the Unbinder.
 */
package com.pelvirix.zwdz.ui.search;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchFilterAdapter$ThemeViewHolder_ViewBinder implements ViewBinder<SearchFilterAdapter.ThemeViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SearchFilterAdapter.ThemeViewHolder target, Object source) {
    return new SearchFilterAdapter$ThemeViewHolder_ViewBinding<>(target, finder, source);
  }
}
