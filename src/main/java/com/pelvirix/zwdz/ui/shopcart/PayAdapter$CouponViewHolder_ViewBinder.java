/*
 * Creates the view binding for a pay-list coupon row holder. Each call returns a new binding that
 * fills that holder's fields from source.
 */
package com.pelvirix.zwdz.ui.shopcart;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayAdapter$CouponViewHolder_ViewBinder implements ViewBinder<PayAdapter.CouponViewHolder> {
  @Override public Unbinder bind(Finder finder, PayAdapter.CouponViewHolder target, Object source) {
    return new PayAdapter$CouponViewHolder_ViewBinding<>(target, finder, source);
  }
}
