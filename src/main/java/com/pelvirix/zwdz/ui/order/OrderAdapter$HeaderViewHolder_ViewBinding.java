/*
 * Stores the header row's time, id and status texts in HeaderViewHolder's fields, and fails in the
 * constructor if one is missing; unbind nulls those fields and the target.
 */
package com.pelvirix.zwdz.ui.order;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;

public class OrderAdapter$HeaderViewHolder_ViewBinding<T extends OrderAdapter.HeaderViewHolder> implements Unbinder {
  protected T target;

  public OrderAdapter$HeaderViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvOrderTime = finder.findRequiredViewAsType(source, R.id.orderTime, "field 'tvOrderTime'", TextView.class);
    target.tvOrderId = finder.findRequiredViewAsType(source, R.id.orderId, "field 'tvOrderId'", TextView.class);
    target.tvOrderName = finder.findRequiredViewAsType(source, R.id.orderName, "field 'tvOrderName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrderTime = null;
    target.tvOrderId = null;
    target.tvOrderName = null;

    this.target = null;
  }
}
