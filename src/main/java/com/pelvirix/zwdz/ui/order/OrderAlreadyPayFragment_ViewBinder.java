/*
 * Creates an OrderAlreadyPayFragment_ViewBinding for the fragment and returns it as the Unbinder
 * used to clear the bound fields.
 */
package com.pelvirix.zwdz.ui.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderAlreadyPayFragment_ViewBinder implements ViewBinder<OrderAlreadyPayFragment> {
  @Override public Unbinder bind(Finder finder, OrderAlreadyPayFragment target, Object source) {
    return new OrderAlreadyPayFragment_ViewBinding<>(target, finder, source);
  }
}
