/*
 * Gives Butter Knife the binder for the same-style product row holder; bind returns a binding that
 * has found the row's list view.
 */
package com.pelvirix.zwdz.ui.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductDetailAdapter$SameDesProductViewHolder_ViewBinder
  implements ViewBinder<ProductDetailAdapter.SameDesProductViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, ProductDetailAdapter.SameDesProductViewHolder target, Object source)
  {
    return new ProductDetailAdapter$SameDesProductViewHolder_ViewBinding<>(target, finder, source);
  }
}
