/*
 * Wires the coupon row holder's two layouts, two labels and the note edit field from the inflated
 * view, and clears them again on unbind.
 */
package com.pelvirix.zwdz.ui.shopcart;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;

public class PayAdapter$CouponViewHolder_ViewBinding<T extends PayAdapter.CouponViewHolder> implements Unbinder {
  protected T target;

  /**
   * Lookups run in order, and the first missing or mistyped view throws, leaving the later fields
   * unset. The quoted string only labels the failing field.
   */
  public PayAdapter$CouponViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rlCoupon = finder.findRequiredViewAsType(source, R.id.rlCoupon, "field 'rlCoupon'", RelativeLayout.class);
    target.tvCoupon = finder.findRequiredViewAsType(source, R.id.tvCoupon, "field 'tvCoupon'", TextView.class);
    target.rlRom = finder.findRequiredViewAsType(source, R.id.rlRom, "field 'rlRom'", RelativeLayout.class);
    target.tvRom = finder.findRequiredViewAsType(source, R.id.tvRom, "field 'tvRom'", TextView.class);
    target.etWirteMsg = finder.findRequiredViewAsType(source, R.id.etWirteMsg, "field 'etWirteMsg'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A binding can be unbound once. target is nulled at the end, so a repeat call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlCoupon = null;
    target.tvCoupon = null;
    target.rlRom = null;
    target.tvRom = null;
    target.etWirteMsg = null;

    this.target = null;
  }
}
