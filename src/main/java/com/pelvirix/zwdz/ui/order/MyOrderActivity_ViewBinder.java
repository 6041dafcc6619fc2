/*
 * Creates a MyOrderActivity_ViewBinding for the activity and returns it as the Unbinder that later
 * clears the bound views.
 */
package com.pelvirix.zwdz.ui.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyOrderActivity_ViewBinder implements ViewBinder<MyOrderActivity> {
  @Override public Unbinder bind(Finder finder, MyOrderActivity target, Object source) {
    return new MyOrderActivity_ViewBinding<>(target, finder, source);
  }
}
