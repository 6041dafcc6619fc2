/*
 * Creates the binding object for a category row holder when ButterKnife binds it; the returned
 * Unbinder later clears the holder's bound view field.
 */
package com.pelvirix.zwdz.ui.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StoreDetailCategoryAdapter$ProductCategoryHolder_ViewBinder
        implements ViewBinder<StoreDetailCategoryAdapter.ProductCategoryHolder> {
  @Override
  public Unbinder bind(Finder finder, StoreDetailCategoryAdapter.ProductCategoryHolder target,
      Object source) {
    return new StoreDetailCategoryAdapter$ProductCategoryHolder_ViewBinding<>(target, finder, source);
  }
}
