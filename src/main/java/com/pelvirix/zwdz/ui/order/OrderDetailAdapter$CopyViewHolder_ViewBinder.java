/*
 * For copy row holders, bind creates the binding that finds the id, time and copy views, returning
 * it for later unbinding.
 */
package com.pelvirix.zwdz.ui.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderDetailAdapter$CopyViewHolder_ViewBinder
  implements ViewBinder<OrderDetailAdapter.CopyViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, OrderDetailAdapter.CopyViewHolder target, Object source)
  {
    return new OrderDetailAdapter$CopyViewHolder_ViewBinding<>(target, finder, source);
  }
}
