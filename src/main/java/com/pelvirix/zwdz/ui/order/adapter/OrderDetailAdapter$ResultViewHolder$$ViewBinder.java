/*
 * Wires the five text views of the order result row into OrderDetailAdapter.ResultViewHolder
 * through ButterKnife. The fields are order number, creation time, payment type, payment time and
 * payment number. bind assigns each field from the row by id, and unbind sets the same five fields
 * back to null.
 */
package com.pelvirix.zwdz.ui.order.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvirix.zwdz.R;

public class OrderDetailAdapter$ResultViewHolder$$ViewBinder<T extends OrderDetailAdapter.ResultViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // A required lookup fails with the quoted field name when the layout lacks the id, so the
    // result row layout must contain all five ids.
    target.orderNo = (TextView) finder.findRequiredView((View) finder.findRequiredView(source, R.id.tv_order_no, "field 'tv_order_no'"), R.id.tv_order_no, "field 'tv_order_no'");
    target.createTime = (TextView) finder.findRequiredView((View) finder.findRequiredView(source, R.id.tv_create_time, "field 'tv_create_time'"), R.id.tv_create_time, "field 'tv_create_time'");
    target.payType = (TextView) finder.findRequiredView((View) finder.findRequiredView(source, R.id.tv_pay_type, "field 'tv_pay_type'"), R.id.tv_pay_type, "field 'tv_pay_type'");
    target.payTime = (TextView) finder.findRequiredView((View) finder.findRequiredView(source, R.id.tv_pay_time, "field 'tv_pay_time'"), R.id.tv_pay_time, "field 'tv_pay_time'");
    target.payNo = (TextView) finder.findRequiredView((View) finder.findRequiredView(source, R.id.tv_pay_no, "field 'tv_pay_no'"), R.id.tv_pay_no, "field 'tv_pay_no'");
  }

  @Override
  public void unbind(T target) {
    target.orderNo = null;
    target.createTime = null;
    target.payType = null;
    target.payTime = null;
    target.payNo = null;
  }
}
