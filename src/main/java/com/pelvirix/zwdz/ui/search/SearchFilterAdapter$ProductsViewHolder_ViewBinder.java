/*
 * Connects ButterKnife to ProductsViewHolder: bind creates the binding that fills the holder's tag
 * flow field, and returns it as the Unbinder.
 */
package com.pelvirix.zwdz.ui.search;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchFilterAdapter$ProductsViewHolder_ViewBinder implements ViewBinder<SearchFilterAdapter.ProductsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SearchFilterAdapter.ProductsViewHolder target, Object source) {
    return new SearchFilterAdapter$ProductsViewHolder_ViewBinding<>(target, finder, source);
  }
}
