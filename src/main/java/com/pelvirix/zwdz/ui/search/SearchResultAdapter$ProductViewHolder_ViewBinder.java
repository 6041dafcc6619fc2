/*
 * Entry point that creates the view binding for a search-result product holder. The returned
 * Unbinder undoes that binding.
 */
package com.pelvirix.zwdz.ui.search;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchResultAdapter$ProductViewHolder_ViewBinder implements ViewBinder<SearchResultAdapter.ProductViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SearchResultAdapter.ProductViewHolder target, Object source) {
    return new SearchResultAdapter$ProductViewHolder_ViewBinding<>(target, finder, source);
  }
}
