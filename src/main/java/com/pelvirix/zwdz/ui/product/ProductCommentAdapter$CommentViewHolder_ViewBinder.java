/*
 * Butter Knife binder that creates the view binding for one comment row holder.
 */
package com.pelvirix.zwdz.ui.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductCommentAdapter$CommentViewHolder_ViewBinder implements ViewBinder<ProductCommentAdapter.CommentViewHolder> {
  @Override public Unbinder bind(Finder finder, ProductCommentAdapter.CommentViewHolder target, Object source) {
    return new ProductCommentAdapter$CommentViewHolder_ViewBinding<>(target, finder, source);
  }
}
