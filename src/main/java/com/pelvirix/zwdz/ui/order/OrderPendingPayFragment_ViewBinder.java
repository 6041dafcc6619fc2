/*
 * ButterKnife entry point for OrderPendingPayFragment. bind() creates an
 * OrderPendingPayFragment_ViewBinding, which looks up the views and later acts as the Unbinder.
 */
package com.pelvirix.zwdz.ui.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderPendingPayFragment_ViewBinder implements ViewBinder<com.pelvirix.zwdz.ui.order.OrderPendingPayFragment> {
  @Override
  public Unbinder bind(Finder finder, OrderPendingPayFragment target, Object source) {
    return new OrderPendingPayFragment_ViewBinding<>(target, finder, source);
  }
}
