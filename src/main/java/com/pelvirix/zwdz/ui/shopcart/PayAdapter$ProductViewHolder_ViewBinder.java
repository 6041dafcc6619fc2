/*
 * Creates the view binding for a pay-list product row holder. Each call returns a new binding that
 * fills that holder's fields and its click hook.
 */
package com.pelvirix.zwdz.ui.shopcart;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayAdapter$ProductViewHolder_ViewBinder implements ViewBinder<PayAdapter.ProductViewHolder> {
  @Override public Unbinder bind(Finder finder, PayAdapter.ProductViewHolder target, Object source) {
    return new PayAdapter$ProductViewHolder_ViewBinding<>(target, finder, source);
  }
}
