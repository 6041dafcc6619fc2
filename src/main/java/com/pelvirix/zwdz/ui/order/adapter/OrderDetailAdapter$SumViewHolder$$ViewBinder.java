/*
 * Binds the single total-amount text view of the order sum row into
 * OrderDetailAdapter.SumViewHolder with ButterKnife, and unbind clears it again.
 */
package com.pelvirix.zwdz.ui.order.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvirix.zwdz.R;

public class OrderDetailAdapter$SumViewHolder$$ViewBinder<T extends OrderDetailAdapter.SumViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Fails with the quoted field name if the row has no view with this id.
    target.paySum = (TextView) finder.findRequiredView((View) finder.findRequiredView(source, R.id.tv_pay_sum, "field 'tv_pay_sum'"), R.id.tv_pay_sum, "field 'tv_pay_sum'");
  }

  @Override
  public void unbind(T target) {
    target.paySum = null;
  }
}
