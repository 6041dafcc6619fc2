/*
 * Fills the view fields of a coupon row holder from its layout and clears them again. The
 * constructor looks up ten ids through the Finder, checks each view's class and stores it on the
 * holder. unbind sets those same ten fields back to null and then drops its reference to the
 * holder. Because of that last step, a second unbind fails instead of doing nothing.
 */
package com.pelvirix.zwdz.ui.coupon;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.view.SwipeMenuRecyclerView.SwipeMenuLayout;
import com.pelvirix.zwdz.weiget.SmoothCheckBox;

public class CouponAdapter$ViewHolder_ViewBinding<T extends CouponAdapter.ViewHolder> implements Unbinder {
  /**
   * Non-null only while the holder is bound, so this field also records whether unbind has run.
   */
  protected T target;

  public CouponAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required. If the id is missing or the view has another class, ButterKnife
    // raises an error that includes the quoted field description.
    target.tv_money = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_coupon_price = finder.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tv_coupon_price'", TextView.class);
    target.tv_coupon_desc = finder.findRequiredViewAsType(source, R.id.tv_coupon_desc, "field 'tv_coupon_desc'", TextView.class);
    target.tv_coupon_time = finder.findRequiredViewAsType(source, R.id.tv_coupon_time, "field 'tv_coupon_time'", TextView.class);
    target.tv_coupon_code = finder.findRequiredViewAsType(source, R.id.tv_coupon_code, "field 'tv_coupon_code'", TextView.class);
    target.ll_parent = finder.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
    target.iv_del = finder.findRequiredViewAsType(source, R.id.iv_del, "field 'iv_del'", ImageView.class);
    target.sml = finder.findRequiredViewAsType(source, R.id.sml, "field 'sml'", SwipeMenuLayout.class);
    target.scb = finder.findRequiredViewAsType(source, R.id.scb, "field 'scb'", SmoothCheckBox.class);
    target.iv_pass = finder.findRequiredViewAsType(source, R.id.iv_pass, "field 'iv_pass'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // After a previous unbind, target is already null, so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_money = null;
    target.tv_coupon_price = null;
    target.tv_coupon_desc = null;
    target.tv_coupon_time = null;
    target.tv_coupon_code = null;
    target.ll_parent = null;
    target.iv_del = null;
    target.sml = null;
    target.scb = null;
    target.iv_pass = null;

    // Cleared last, after the holder's fields, so that any later unbind reaches the check above.
    this.target = null;
  }
}
