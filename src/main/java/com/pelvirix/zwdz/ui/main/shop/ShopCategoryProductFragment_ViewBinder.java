/*
 * Creates the binding for a ShopCategoryProductFragment, which looks up its recycler view and
 * returns the Unbinder that clears it.
 */
package com.pelvirix.zwdz.ui.main.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopCategoryProductFragment_ViewBinder implements ViewBinder<ShopCategoryProductFragment> {
  @Override public Unbinder bind(Finder finder, ShopCategoryProductFragment target, Object source) {
    return new ShopCategoryProductFragment_ViewBinding<>(target, finder, source);
  }
}
