/*
 * Butter Knife binder that binds a ProductCommentActivity by creating a new
 * ProductCommentActivity_ViewBinding for it.
 */
package com.pelvirix.zwdz.ui.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductCommentActivity_ViewBinder implements ViewBinder<ProductCommentActivity> {
  @Override public Unbinder bind(Finder finder, ProductCommentActivity target, Object source) {
    return new ProductCommentActivity_ViewBinding<>(target, finder, source);
  }
}
