/*
 * Debounced click listener for the coupon screen's back button. It forwards the view to
 * onBarButtonClick, which tells the buttons apart by id.
 */
package com.pelvirix.zwdz.ui.cart.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CouponActivity$$ViewBinder$1 extends DebouncingOnClickListener {
  final CouponActivity$$ViewBinder binder;
  final CouponActivity target;

  CouponActivity$$ViewBinder$1(CouponActivity$$ViewBinder binder, CouponActivity target) {
    super();
    this.binder = binder;
    this.target = target;
  }

  public void doClick(View view) {
    target.onBarButtonClick(view);
  }
}
