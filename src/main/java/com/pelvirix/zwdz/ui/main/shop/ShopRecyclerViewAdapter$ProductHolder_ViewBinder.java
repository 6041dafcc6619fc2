/*
 * Supplies Butter Knife with the binder for ProductHolder: bind passes the finder, holder and
 * source view to the view binding and returns it as the Unbinder.
 */
package com.pelvirix.zwdz.ui.main.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopRecyclerViewAdapter$ProductHolder_ViewBinder implements ViewBinder<ShopRecyclerViewAdapter.ProductHolder> {
  @Override
  public Unbinder bind(Finder finder, ShopRecyclerViewAdapter.ProductHolder target, Object source) {
    return new ShopRecyclerViewAdapter$ProductHolder_ViewBinding<>(target, finder, source);
  }
}
