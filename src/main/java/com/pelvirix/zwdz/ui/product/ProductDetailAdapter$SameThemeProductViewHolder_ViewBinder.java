/*
 * Gives Butter Knife the binder for the same-theme product row holder; bind returns a binding that
 * has found the row's list view.
 */
package com.pelvirix.zwdz.ui.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductDetailAdapter$SameThemeProductViewHolder_ViewBinder
  implements ViewBinder<ProductDetailAdapter.SameThemeProductViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, ProductDetailAdapter.SameThemeProductViewHolder target, Object source)
  {
    return new ProductDetailAdapter$SameThemeProductViewHolder_ViewBinding<>(target, finder, source);
  }
}
