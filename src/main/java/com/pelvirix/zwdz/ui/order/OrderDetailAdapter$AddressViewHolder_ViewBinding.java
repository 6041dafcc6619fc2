/*
 * Looks up the three receiver text views of the address row through the finder and stores them in
 * the holder's fields. unbind later clears those fields and its own target, so each binding can be
 * unbound only once.
 */
package com.pelvirix.zwdz.ui.order;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;

public class OrderDetailAdapter$AddressViewHolder_ViewBinding<T extends OrderDetailAdapter.AddressViewHolder>
  implements Unbinder
{
  protected T target;
  
  public OrderDetailAdapter$AddressViewHolder_ViewBinding(T target, Finder finder, Object source)
  {
    this.target = target;
    // findRequiredViewAsType throws if the id is missing from source or the view is not a
    // TextView, so the layout must contain all three ids.
    target.tvReceivePeople = finder.findRequiredViewAsType(source, R.id.tvReceivePeople, "field 'tvReceivePeople'", TextView.class);
    target.tvReceiveAddress = finder.findRequiredViewAsType(source, R.id.tvReceiveAddress, "field 'tvReceiveAddress'", TextView.class);
    target.tvReceivePhone = finder.findRequiredViewAsType(source, R.id.tvReceivePhone, "field 'tvReceivePhone'", TextView.class);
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
      target.tvReceivePeople = null;
      target.tvReceiveAddress = null;
      target.tvReceivePhone = null;
      this.target = null;
    }
  }
}
