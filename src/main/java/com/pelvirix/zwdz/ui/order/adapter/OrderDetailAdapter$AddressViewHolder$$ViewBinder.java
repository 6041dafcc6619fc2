/*
 * Wires the four text views of the order detail address row into an
 * OrderDetailAdapter.AddressViewHolder through ButterKnife. bind looks up each view by id in the
 * row and assigns it to a holder field, and unbind clears the same four fields.
 */
package com.pelvirix.zwdz.ui.order.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvirix.zwdz.R;

public class OrderDetailAdapter$AddressViewHolder$$ViewBinder<T extends OrderDetailAdapter.AddressViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Each required lookup fails with the quoted field description if the id is absent. The outer
    // call searches the view just found, which matches its own id.
    target.name = (TextView) finder.findRequiredView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
    target.phone = (TextView) finder.findRequiredView((View) finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'"), R.id.tv_phone, "field 'tv_phone'");
    target.address = (TextView) finder.findRequiredView((View) finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'"), R.id.tv_address, "field 'tv_address'");
    target.orderStatus = (TextView) finder.findRequiredView((View) finder.findRequiredView(source, R.id.tv_order_status, "field 'tv_order_status'"), R.id.tv_order_status, "field 'tv_order_status'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the holder drop its references to the row's views.
    target.name = null;
    target.phone = null;
    target.address = null;
    target.orderStatus = null;
  }
}
