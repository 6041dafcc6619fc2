/*
 * Gives ButterKnife the binding for a coupon row holder: bind creates a
 * CouponAdapter$ViewHolder_ViewBinding that finds that holder's views in source.
 */
package com.pelvirix.zwdz.ui.coupon;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CouponAdapter$ViewHolder_ViewBinder implements ViewBinder<CouponAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CouponAdapter.ViewHolder target, Object source) {
    return new CouponAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
