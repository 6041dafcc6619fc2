/*
 * Butter Knife binder for one comment image cell; each bind call returns a new
 * ImageViewHolder_ViewBinding that holds the target.
 */
package com.pelvirix.zwdz.ui.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductCommentAdapter$CommentViewHolder$ImgAdapter$ImageViewHolder_ViewBinder implements ViewBinder<ProductCommentAdapter.CommentViewHolder.ImgAdapter.ImageViewHolder> {
  @Override public Unbinder bind(Finder finder, ProductCommentAdapter.CommentViewHolder.ImgAdapter.ImageViewHolder target, Object source) {
    return new ProductCommentAdapter$CommentViewHolder$ImgAdapter$ImageViewHolder_ViewBinding<>(target, finder, source);
  }
}
