/*
 * Creates the view binding for a pay-list price row holder. Each call returns a new binding that
 * fills that holder's fields from source.
 */
package com.pelvirix.zwdz.ui.shopcart;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayAdapter$PriceViewHolder_ViewBinder implements ViewBinder<PayAdapter.PriceViewHolder> {
  @Override public Unbinder bind(Finder finder, PayAdapter.PriceViewHolder target, Object source) {
    return new PayAdapter$PriceViewHolder_ViewBinding<>(target, finder, source);
  }
}
