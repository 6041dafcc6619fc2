/*
 * Gives ButterKnife a factory for a product row's bindings: bind() only builds a
 * ShopCategoryAdapter$ProductHolder_ViewBinding, whose constructor does the view lookups.
 */
package com.pelvirix.zwdz.ui.main.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopCategoryAdapter$ProductHolder_ViewBinder implements ViewBinder<ShopCategoryAdapter.ProductHolder> {
  @Override
  public Unbinder bind(Finder finder,
      ShopCategoryAdapter.ProductHolder target, Object source) {
    return new ShopCategoryAdapter$ProductHolder_ViewBinding<>(target, finder, source);
  }
}
