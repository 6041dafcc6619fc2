/*
 * Finds the order id, copy and time text views of the copy row and stores them in the holder. No
 * listener is attached here, because the holder sets the copy click itself each time it is bound.
 * unbind clears the three fields and the target, and can run only once.
 */
package com.pelvirix.zwdz.ui.order;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;

public class OrderDetailAdapter$CopyViewHolder_ViewBinding<T extends OrderDetailAdapter.CopyViewHolder>
  implements Unbinder
{
  protected T target;
  
  public OrderDetailAdapter$CopyViewHolder_ViewBinding(T target, Finder finder, Object source)
  {
    this.target = target;
    target.tvId = finder.findRequiredViewAsType(source, R.id.tvId, "field 'tvId'", TextView.class);
    target.tv_copy = finder.findRequiredViewAsType(source, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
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
      target.tvId = null;
      target.tv_copy = null;
      target.tvTime = null;
      this.target = null;
    }
  }
}
