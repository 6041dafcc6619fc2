/*
 * Gives Butter Knife the binder for the all-comments holder: bind builds a binding that looks up
 * the holder's view in source and returns it for later unbinding.
 */
package com.pelvirix.zwdz.ui.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductDetailAdapter$AllCommentViewHolder_ViewBinder
  implements ViewBinder<ProductDetailAdapter.AllCommentViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, ProductDetailAdapter.AllCommentViewHolder target, Object source)
  {
    return new ProductDetailAdapter$AllCommentViewHolder_ViewBinding<>(target, finder, source);
  }
}
