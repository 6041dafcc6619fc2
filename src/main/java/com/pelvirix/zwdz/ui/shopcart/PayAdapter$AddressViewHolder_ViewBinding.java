/*
 * Fills the address row holder's five view fields by looking each one up by id when the binding is
 * built. On unbind it sets them back to null, so the holder no longer references those views.
 */
package com.pelvirix.zwdz.ui.shopcart;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;

public class PayAdapter$AddressViewHolder_ViewBinding<T extends PayAdapter.AddressViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the layout under source lacks the id or the view is not of the stated
   * class. The quoted text names the field in that error.
   */
  public PayAdapter$AddressViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rlNoAddress = finder.findRequiredViewAsType(source, R.id.rlNoAddress, "field 'rlNoAddress'", RelativeLayout.class);
    target.rlAddress = finder.findRequiredViewAsType(source, R.id.rlAddress, "field 'rlAddress'", RelativeLayout.class);
    target.tvReceivePeople = finder.findRequiredViewAsType(source, R.id.tvReceivePeople, "field 'tvReceivePeople'", TextView.class);
    target.tvReceiveAddress = finder.findRequiredViewAsType(source, R.id.tvReceiveAddress, "field 'tvReceiveAddress'", TextView.class);
    target.tvReceivePhone = finder.findRequiredViewAsType(source, R.id.tvReceivePhone, "field 'tvReceivePhone'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call reaches this throw instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlNoAddress = null;
    target.rlAddress = null;
    target.tvReceivePeople = null;
    target.tvReceiveAddress = null;
    target.tvReceivePhone = null;

    this.target = null;
  }
}
