/*
 * The binder looked up for CouponActivity; bind only constructs CouponActivity_ViewBinding, which
 * does the view lookups and click wiring.
 */
package com.pelvirix.zwdz.ui.coupon;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CouponActivity_ViewBinder implements ViewBinder<CouponActivity> {
  @Override public Unbinder bind(Finder finder, CouponActivity target, Object source) {
    return new CouponActivity_ViewBinding<>(target, finder, source);
  }
}
