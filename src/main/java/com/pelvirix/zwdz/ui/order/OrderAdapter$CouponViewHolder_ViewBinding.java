/*
 * Finds the coupon row's layouts and texts by id and stores them in CouponViewHolder's fields; a
 * missing id or a view of another class fails in the constructor. There are no click handlers, so
 * no listeners are kept, and unbind only nulls the fields and the target.
 */
package com.pelvirix.zwdz.ui.order;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;

public class OrderAdapter$CouponViewHolder_ViewBinding<T extends OrderAdapter.CouponViewHolder> implements Unbinder {
  protected T target;

  public OrderAdapter$CouponViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType looks up and casts in one step; the string names the field in the
    // failure message.
    target.rlInitPrice = finder.findRequiredViewAsType(source, R.id.rlInitPrice, "field 'rlInitPrice'", RelativeLayout.class);
    target.tvOrderInitProce = finder.findRequiredViewAsType(source, R.id.tvOrderInitProce, "field 'tvOrderInitProce'", TextView.class);
    target.llCoupon = finder.findRequiredViewAsType(source, R.id.llCoupon, "field 'llCoupon'", LinearLayout.class);
    target.tvShipLeft = finder.findRequiredViewAsType(source, R.id.tvShipLeft, "field 'tvShipLeft'", TextView.class);
    target.tvShipProce = finder.findRequiredViewAsType(source, R.id.tvShipProce, "field 'tvShipProce'", TextView.class);
    target.tvPayleft = finder.findRequiredViewAsType(source, R.id.tvPayleft, "field 'tvPayleft'", TextView.class);
    target.tvPay = finder.findRequiredViewAsType(source, R.id.tvPay, "field 'tvPay'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlInitPrice = null;
    target.tvOrderInitProce = null;
    target.llCoupon = null;
    target.tvShipLeft = null;
    target.tvShipProce = null;
    target.tvPayleft = null;
    target.tvPay = null;

    this.target = null;
  }
}
