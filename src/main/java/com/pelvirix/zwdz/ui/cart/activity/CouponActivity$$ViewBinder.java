/*
 * Wires the coupon screen. After the parent binder runs, it fills the list and the empty-state
 * ViewStub, and routes the back and right bar buttons through two debounced listeners to
 * onBarButtonClick. unbind clears both view references.
 */
package com.pelvirix.zwdz.ui.cart.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.base.SwipeRefreshBaseActivity$$ViewBinder;

public class CouponActivity$$ViewBinder<T extends CouponActivity> extends SwipeRefreshBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    // The stub is looked up at bind time, before any inflate. Once inflated, a ViewStub leaves the
    // hierarchy, which is why the activity tracks inflation with its own flag.
    view = finder.findRequiredView(source, R.id.vs_no_coupon, "field 'vs_no_coupon'");
    target.emptyViewStub = finder.castView(view, R.id.vs_no_coupon, "field 'vs_no_coupon'");
    view = finder.findRequiredView(source, R.id.iv_bar_left, "method 'onClick'");
    view.setOnClickListener(new CouponActivity$$ViewBinder$1(this, target));
    view = finder.findRequiredView(source, R.id.tv_bar_right, "method 'onClick'");
    view.setOnClickListener(new CouponActivity$$ViewBinder$2(this, target));
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.recyclerView = null;
    target.emptyViewStub = null;
  }
}
