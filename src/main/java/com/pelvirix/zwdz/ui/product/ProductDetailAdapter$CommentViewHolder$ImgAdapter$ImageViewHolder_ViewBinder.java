/*
 * Gives Butter Knife the binder for the image holder inside a comment's photo list; bind returns a
 * binding that has already looked up that holder's image view.
 */
package com.pelvirix.zwdz.ui.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductDetailAdapter$CommentViewHolder$ImgAdapter$ImageViewHolder_ViewBinder
  implements ViewBinder<ProductDetailAdapter.CommentViewHolder.ImgAdapter.ImageViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, ProductDetailAdapter.CommentViewHolder.ImgAdapter.ImageViewHolder target, Object source)
  {
    return new ProductDetailAdapter$CommentViewHolder$ImgAdapter$ImageViewHolder_ViewBinding<>(target, finder, source);
  }
}
