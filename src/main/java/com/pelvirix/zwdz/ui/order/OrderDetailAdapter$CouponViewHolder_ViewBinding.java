/*
 * Binds the price summary row. It finds the original price text, the container that receives one
 * inflated child per discount, and the shipping and pay label and value pairs, and stores them all
 * in the holder. unbind nulls all six fields and the target, and throws if called a second time.
 */
package com.pelvirix.zwdz.ui.order;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;

public class OrderDetailAdapter$CouponViewHolder_ViewBinding<T extends OrderDetailAdapter.CouponViewHolder>
  implements Unbinder
{
  protected T target;
  
  public OrderDetailAdapter$CouponViewHolder_ViewBinding(T target, Finder finder, Object source)
  {
    this.target = target;
    target.tvOrderInitProce = finder.findRequiredViewAsType(source, R.id.tvOrderInitProce, "field 'tvOrderInitProce'", TextView.class);
    // llCoupon is looked up as a LinearLayout because the holder adds and removes discount rows in
    // it; a different container type in the layout fails here.
    target.llCoupon = finder.findRequiredViewAsType(source, R.id.llCoupon, "field 'llCoupon'", LinearLayout.class);
    target.tvShipLeft = finder.findRequiredViewAsType(source, R.id.tvShipLeft, "field 'tvShipLeft'", TextView.class);
    target.tvShipProce = finder.findRequiredViewAsType(source, R.id.tvShipProce, "field 'tvShipProce'", TextView.class);
    target.tvPayleft = finder.findRequiredViewAsType(source, R.id.tvPayleft, "field 'tvPayleft'", TextView.class);
    target.tvPay = finder.findRequiredViewAsType(source, R.id.tvPay, "field 'tvPay'", TextView.class);
  }
  
  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    else
    {
      target.tvOrderInitProce = null;
      target.llCoupon = null;
      target.tvShipLeft = null;
      target.tvShipProce = null;
      target.tvPayleft = null;
      target.tvPay = null;
      this.target = null;
    }
  }
}
