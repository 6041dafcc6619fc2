/*
 * Supplies the binding for a CouponViewHolder: bind builds
 * OrderAdapter$CouponViewHolder_ViewBinding, which does every view lookup in its constructor, and
 * hands it back as the Unbinder.
 */
package com.pelvirix.zwdz.ui.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderAdapter$CouponViewHolder_ViewBinder implements ViewBinder<OrderAdapter.CouponViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OrderAdapter.CouponViewHolder target, Object source) {
    return new OrderAdapter$CouponViewHolder_ViewBinding<>(target, finder, source);
  }
}
