/*
 * Lets Butter Knife bind a PayActivity by creating a PayActivity_ViewBinding for the given finder
 * and source.
 */
package com.pelvirix.zwdz.ui.shopcart;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayActivity_ViewBinder implements ViewBinder<PayActivity> {
  @Override
  public Unbinder bind(Finder finder, PayActivity target, Object source) {
    return new PayActivity_ViewBinding<>(target, finder, source);
  }
}
