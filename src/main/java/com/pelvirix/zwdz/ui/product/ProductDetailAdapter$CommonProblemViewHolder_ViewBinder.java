/*
 * Provides Butter Knife's binder for the common-problem holder; bind returns a binding that has
 * already looked up the holder's web view.
 */
package com.pelvirix.zwdz.ui.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductDetailAdapter$CommonProblemViewHolder_ViewBinder
  implements ViewBinder<ProductDetailAdapter.CommonProblemViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, ProductDetailAdapter.CommonProblemViewHolder target, Object source)
  {
    return new ProductDetailAdapter$CommonProblemViewHolder_ViewBinding<>(target, finder, source);
  }
}
