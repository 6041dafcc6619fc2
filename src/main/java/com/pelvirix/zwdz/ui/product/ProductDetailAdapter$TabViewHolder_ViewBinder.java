/*
 * Supplies Butter Knife with the binder for the tab bar holder; bind returns a binding that has
 * found the holder's TabLayout.
 */
package com.pelvirix.zwdz.ui.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductDetailAdapter$TabViewHolder_ViewBinder
  implements ViewBinder<ProductDetailAdapter.TabViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, ProductDetailAdapter.TabViewHolder target, Object source)
  {
    return new ProductDetailAdapter$TabViewHolder_ViewBinding<>(target, finder, source);
  }
}
