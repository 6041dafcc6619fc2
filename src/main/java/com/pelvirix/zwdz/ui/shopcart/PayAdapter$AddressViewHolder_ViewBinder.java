/*
 * Creates the view binding for a pay-list address row holder. Each call returns a new binding that
 * fills that holder's fields from source.
 */
package com.pelvirix.zwdz.ui.shopcart;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayAdapter$AddressViewHolder_ViewBinder implements ViewBinder<PayAdapter.AddressViewHolder> {
  @Override public Unbinder bind(Finder finder, PayAdapter.AddressViewHolder target, Object source) {
    return new PayAdapter$AddressViewHolder_ViewBinding<>(target, finder, source);
  }
}
