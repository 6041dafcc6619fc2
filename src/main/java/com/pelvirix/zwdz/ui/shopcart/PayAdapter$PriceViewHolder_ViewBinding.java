/*
 * Binds the price row holder's labels and the llCoupon container from the inflated view, and nulls
 * them on unbind. Only the container is bound here; the discount rows placed in it are added later
 * by the holder itself.
 */
package com.pelvirix.zwdz.ui.shopcart;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;

public class PayAdapter$PriceViewHolder_ViewBinding<T extends PayAdapter.PriceViewHolder> implements Unbinder {
  protected T target;

  public PayAdapter$PriceViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each call throws if the id is absent under source or the view is not of the given class, so
    // the layout must contain all five ids.
    target.tvOrderInitProce = finder.findRequiredViewAsType(source, R.id.tvOrderInitProce, "field 'tvOrderInitProce'", TextView.class);
    target.llCoupon = finder.findRequiredViewAsType(source, R.id.llCoupon, "field 'llCoupon'", LinearLayout.class);
    target.tvOrderFreightLeft = finder.findRequiredViewAsType(source, R.id.tvOrderFreightLeft, "field 'tvOrderFreightLeft'", TextView.class);
    target.tvOrderFreight = finder.findRequiredViewAsType(source, R.id.tvOrderFreight, "field 'tvOrderFreight'", TextView.class);
    target.tvPayPrice = finder.findRequiredViewAsType(source, R.id.tvPayPrice, "field 'tvPayPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrderInitProce = null;
    target.llCoupon = null;
    target.tvOrderFreightLeft = null;
    target.tvOrderFreight = null;
    target.tvPayPrice = null;

    this.target = null;
  }
}
