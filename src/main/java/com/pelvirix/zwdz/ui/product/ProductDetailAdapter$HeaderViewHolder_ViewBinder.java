/*
 * Supplies Butter Knife with the binder for the product header holder; bind returns a binding that
 * has filled every header view field.
 */
package com.pelvirix.zwdz.ui.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductDetailAdapter$HeaderViewHolder_ViewBinder
  implements ViewBinder<ProductDetailAdapter.HeaderViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, ProductDetailAdapter.HeaderViewHolder target, Object source)
  {
    return new ProductDetailAdapter$HeaderViewHolder_ViewBinding<>(target, finder, source);
  }
}
