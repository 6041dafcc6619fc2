/*
 * Finds the carrier name and tracking number text views of the shipping row and stores them in the
 * holder. No listeners are added, since tracking taps come from a span the holder places in the
 * number text. unbind clears both fields and the target once.
 */
package com.pelvirix.zwdz.ui.order;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;

public class OrderDetailAdapter$LogisticalViewHolder_ViewBinding<T extends OrderDetailAdapter.LogisticalViewHolder>
  implements Unbinder
{
  protected T target;
  
  public OrderDetailAdapter$LogisticalViewHolder_ViewBinding(T target, Finder finder, Object source)
  {
    this.target = target;
    target.tvShipName = finder.findRequiredViewAsType(source, R.id.tvShipName, "field 'tvShipName'", TextView.class);
    target.tvShipNum = finder.findRequiredViewAsType(source, R.id.tvShipNum, "field 'tvShipNum'", TextView.class);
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
      target.tvShipName = null;
      target.tvShipNum = null;
      this.target = null;
    }
  }
}
