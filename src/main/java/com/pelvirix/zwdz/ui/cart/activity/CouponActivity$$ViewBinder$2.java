/*
 * Debounced click listener for the coupon screen's right bar button. It forwards the view to the
 * same onBarButtonClick the back button uses.
 */
package com.pelvirix.zwdz.ui.cart.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CouponActivity$$ViewBinder$2 extends DebouncingOnClickListener {
  final CouponActivity$$ViewBinder binder;
  final CouponActivity target;

  CouponActivity$$ViewBinder$2(CouponActivity$$ViewBinder binder, CouponActivity target) {
    super();
    this.binder = binder;
    this.target = target;
  }

  public void doClick(View view) {
    target.onBarButtonClick(view);
  }
}
