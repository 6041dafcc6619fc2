/*
 * Gives ButterKnife a factory for the list screen's bindings; bind() only builds a
 * ShopCategoryListActivity_ViewBinding, which does every lookup and listener setup.
 */
package com.pelvirix.zwdz.ui.main.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopCategoryListActivity_ViewBinder implements ViewBinder<ShopCategoryListActivity> {
  @Override
  public Unbinder bind(Finder finder, ShopCategoryListActivity target,
      Object source) {
    return new ShopCategoryListActivity_ViewBinding<>(target, finder, source);
  }
}
