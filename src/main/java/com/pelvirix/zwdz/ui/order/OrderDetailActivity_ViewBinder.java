/*
 * ButterKnife entry point for OrderDetailActivity. bind() only creates an
 * OrderDetailActivity_ViewBinding, which looks up the views in its constructor and later serves as
 * the Unbinder.
 */
package com.pelvirix.zwdz.ui.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderDetailActivity_ViewBinder implements ViewBinder<com.pelvirix.zwdz.ui.order.OrderDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, OrderDetailActivity target, Object source) {
    return new OrderDetailActivity_ViewBinding<>(target, finder, source);
  }
}
