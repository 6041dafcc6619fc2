/*
 * Connects the nine view fields of an order row's holder to the views inside that row, and
 * detaches them again. bind looks each view up in the source by its resource id and casts it to
 * the field's type. The quoted field name is used for the error if the view is absent. unbind
 * clears the same nine fields, so the holder stops referencing the row's views.
 */
package com.pelvirix.zwdz.ui.order.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvirix.zwdz.R;

public class NoPayedListAdapter$ViewHolder$$ViewBinder<T extends NoPayedListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws rather than returning null when the id is missing from the inflated
    // row, so a layout lacking any of these ids fails at bind time instead of on first use.
    view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.statusView = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    view = (View) finder.findRequiredView(source, R.id.tv_order_no, "field 'tv_order_no'");
    target.orderNoView = finder.castView(view, R.id.tv_order_no, "field 'tv_order_no'");
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.timeView = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = (View) finder.findRequiredView(source, R.id.tv_sum, "field 'tv_sum'");
    target.sumView = finder.castView(view, R.id.tv_sum, "field 'tv_sum'");
    view = (View) finder.findRequiredView(source, R.id.tv_coupon_sum, "field 'tv_coupon_sum'");
    target.couponSumView = finder.castView(view, R.id.tv_coupon_sum, "field 'tv_coupon_sum'");
    view = (View) finder.findRequiredView(source, R.id.tv_need_pay, "field 'tv_need_pay'");
    target.needPayView = finder.castView(view, R.id.tv_need_pay, "field 'tv_need_pay'");
    view = (View) finder.findRequiredView(source, R.id.btn_cancel_order, "field 'btn_cancel_order'");
    target.cancelOrderButton = finder.castView(view, R.id.btn_cancel_order, "field 'btn_cancel_order'");
    view = (View) finder.findRequiredView(source, R.id.btn_pay_order, "field 'btn_pay_order'");
    target.payOrderButton = finder.castView(view, R.id.btn_pay_order, "field 'btn_pay_order'");
  }

  @Override
  public void unbind(T target) {
    // This must clear exactly the fields bind sets, so a field added to one method needs matching
    // code in the other.
    target.listView = null;
    target.statusView = null;
    target.orderNoView = null;
    target.timeView = null;
    target.sumView = null;
    target.couponSumView = null;
    target.needPayView = null;
    target.cancelOrderButton = null;
    target.payOrderButton = null;
  }
}
