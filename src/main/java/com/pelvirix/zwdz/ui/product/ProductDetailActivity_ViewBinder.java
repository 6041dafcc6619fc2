/*
 * Butter Knife's entry point for ProductDetailActivity: bind creates the view binding, which looks
 * up views in source and wires clicks; the returned Unbinder reverses this.
 */
package com.pelvirix.zwdz.ui.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Simple ViewBinder which applies default Butter Knife behavior.
 */
public final class ProductDetailActivity_ViewBinder implements ViewBinder<ProductDetailActivity> {
  @Override public Unbinder bind(Finder finder, ProductDetailActivity target, Object source) {
    return new ProductDetailActivity_ViewBinding<>(target, finder, source);
  }
}
