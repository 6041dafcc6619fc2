/*
 * Lets ButterKnife bind an ItemViewHolder: bind builds an ItemViewHolder_ViewBinding, which does
 * the lookup and is returned as the Unbinder.
 */
package com.pelvirix.zwdz.ui.designer.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductTypeAdapter$ItemViewHolder_ViewBinder
    implements ViewBinder<ProductTypeAdapter.ItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ProductTypeAdapter.ItemViewHolder target, Object source) {
    return new ProductTypeAdapter$ItemViewHolder_ViewBinding<>(target, finder, source);
  }
}
