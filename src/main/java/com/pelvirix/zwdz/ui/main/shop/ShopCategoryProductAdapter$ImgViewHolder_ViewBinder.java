/*
 * Creates the binding for an ImgViewHolder, which performs the view lookups and the click wiring
 * and returns the Unbinder that undoes them.
 */
package com.pelvirix.zwdz.ui.main.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopCategoryProductAdapter$ImgViewHolder_ViewBinder implements ViewBinder<ShopCategoryProductAdapter.ImgViewHolder> {
  @Override public Unbinder bind(Finder finder, ShopCategoryProductAdapter.ImgViewHolder target, Object source) {
    return new ShopCategoryProductAdapter$ImgViewHolder_ViewBinding<>(target, finder, source);
  }
}
