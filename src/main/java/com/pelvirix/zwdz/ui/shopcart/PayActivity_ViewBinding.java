/*
 * Binds PayActivity's annotated views. The constructor lets the toolbar base binding run first,
 * then looks up each required view by id and type and stores it in the matching field. unbind
 * releases them again.
 */
package com.pelvirix.zwdz.ui.shopcart;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity_ViewBinding;

public class PayActivity_ViewBinding<T extends PayActivity> extends ToolbarBaseActivity_ViewBinding<T> {
  public PayActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    // Each lookup fails if the layout lacks the id or the view has another type; the string names
    // the field in that failure message.
    target.rl_parent = finder.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rlBottom = finder.findRequiredViewAsType(source, R.id.rlBottom, "field 'rlBottom'", RelativeLayout.class);
    target.tvBalance = finder.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.tvPay = finder.findRequiredViewAsType(source, R.id.tvPay, "field 'tvPay'", TextView.class);
    target.llyiMakeOrder = finder.findRequiredViewAsType(source, R.id.llyiMakeOrder, "field 'llyiMakeOrder'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PayActivity target = (PayActivity) this.target;

    super.unbind();

    // The fields are nulled after the base unbind, so the activity keeps no view references once
    // unbound.
    target.rl_parent = null;
    target.recyclerView = null;
    target.rlBottom = null;
    target.tvBalance = null;
    target.tvPay = null;
    target.llyiMakeOrder = null;
  }
}
