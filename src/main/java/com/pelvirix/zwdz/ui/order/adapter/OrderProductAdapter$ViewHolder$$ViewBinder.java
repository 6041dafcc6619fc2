/*
 * Wires the product image and four text views of an order item row into
 * OrderProductAdapter.ViewHolder through ButterKnife. It matches the detail adapter's common row
 * binder, because both adapters inflate the same item layout. The holder's constructor reads
 * productImage right after binding, so that field must be set here.
 */
package com.pelvirix.zwdz.ui.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvirix.zwdz.R;

public class OrderProductAdapter$ViewHolder$$ViewBinder<T extends OrderProductAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Each required lookup fails and reports the quoted field description when the id is missing
    // from the row.
    target.productImage = (ImageView) finder.findRequiredView((View) finder.findRequiredView(source, R.id.iv_product, "field 'iv_product'"), R.id.iv_product, "field 'iv_product'");
    target.name = (TextView) finder.findRequiredView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
    target.size = (TextView) finder.findRequiredView((View) finder.findRequiredView(source, R.id.tv_size, "field 'iv_size'"), R.id.tv_size, "field 'iv_size'");
    target.itemCount = (TextView) finder.findRequiredView((View) finder.findRequiredView(source, R.id.tv_item_count, "field 'tv_item_count'"), R.id.tv_item_count, "field 'tv_item_count'");
    target.itemSum = (TextView) finder.findRequiredView((View) finder.findRequiredView(source, R.id.tv_item_sum, "field 'tv_item_sum'"), R.id.tv_item_sum, "field 'tv_item_sum'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the holder release its views after unbinding.
    target.productImage = null;
    target.name = null;
    target.size = null;
    target.itemCount = null;
    target.itemSum = null;
  }
}
