/*
 * Supplies Butter Knife with the binder for a comment row holder; bind just constructs the binding
 * that wires up the row's views.
 */
package com.pelvirix.zwdz.ui.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductDetailAdapter$CommentViewHolder_ViewBinder
  implements ViewBinder<ProductDetailAdapter.CommentViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, ProductDetailAdapter.CommentViewHolder target, Object source)
  {
    return new ProductDetailAdapter$CommentViewHolder_ViewBinding<>(target, finder, source);
  }
}
