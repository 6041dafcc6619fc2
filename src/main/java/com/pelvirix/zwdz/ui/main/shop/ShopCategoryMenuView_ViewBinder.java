/*
 * Creates a ShopCategoryMenuView_ViewBinding for the target, which does the view lookups and
 * returns the Unbinder that later clears them.
 */
package com.pelvirix.zwdz.ui.main.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopCategoryMenuView_ViewBinder implements ViewBinder<ShopCategoryMenuView> {
  @Override public Unbinder bind(Finder finder, ShopCategoryMenuView target, Object source) {
    return new ShopCategoryMenuView_ViewBinding<>(target, finder, source);
  }
}
