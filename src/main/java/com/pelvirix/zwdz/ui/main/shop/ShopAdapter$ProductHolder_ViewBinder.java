/*
 * Gives ButterKnife a factory for ProductHolder bindings; bind simply constructs the ProductHolder
 * ViewBinding that assigns the holder's view fields.
 */
package com.pelvirix.zwdz.ui.main.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the view binding for ProductHolder.
 */
public final class ShopAdapter$ProductHolder_ViewBinder 
  implements ViewBinder<ShopAdapter.ProductHolder> {
  @Override
  public Unbinder bind(Finder finder, ShopAdapter.ProductHolder target,
      Object source) {
    return new ShopAdapter$ProductHolder_ViewBinding<>(target, finder, source);
  }
}
