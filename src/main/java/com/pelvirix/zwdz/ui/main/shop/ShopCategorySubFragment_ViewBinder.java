/*
 * Creates the binding for a ShopCategorySubFragment, which finds its tab strip and pager and
 * returns the Unbinder that clears them.
 */
package com.pelvirix.zwdz.ui.main.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopCategorySubFragment_ViewBinder implements ViewBinder<ShopCategorySubFragment> {
  @Override public Unbinder bind(Finder finder, ShopCategorySubFragment target, Object source) {
    return new ShopCategorySubFragment_ViewBinding<>(target, finder, source);
  }
}
