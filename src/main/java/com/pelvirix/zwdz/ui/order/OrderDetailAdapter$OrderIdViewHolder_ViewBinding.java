/*
 * Binds the header row by finding the status, id and time text views and storing them in the
 * holder; unbind nulls them and the target, and throws on a repeat call.
 */
package com.pelvirix.zwdz.ui.order;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;

public class OrderDetailAdapter$OrderIdViewHolder_ViewBinding<T extends OrderDetailAdapter.OrderIdViewHolder>
  implements Unbinder
{
  protected T target;
  
  public OrderDetailAdapter$OrderIdViewHolder_ViewBinding(T target, Finder finder, Object source)
  {
    this.target = target;
    // The layout ids here (orderTime, orderId, orderName) differ from the field names, so renaming
    // either side must keep this pairing.
    target.tvOrderTime = finder.findRequiredViewAsType(source, R.id.orderTime, "field 'tvOrderTime'", TextView.class);
    target.tvOrderId = finder.findRequiredViewAsType(source, R.id.orderId, "field 'tvOrderId'", TextView.class);
    target.tvOrderName = finder.findRequiredViewAsType(source, R.id.orderName, "field 'tvOrderName'", TextView.class);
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
      target.tvOrderTime = null;
      target.tvOrderId = null;
      target.tvOrderName = null;
      this.target = null;
    }
  }
}
