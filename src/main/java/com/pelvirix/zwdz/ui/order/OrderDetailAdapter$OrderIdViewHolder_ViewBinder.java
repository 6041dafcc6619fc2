/*
 * For header row holders, bind creates the binding that finds the status, id and time views,
 * returning it as the Unbinder.
 */
package com.pelvirix.zwdz.ui.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderDetailAdapter$OrderIdViewHolder_ViewBinder
  implements ViewBinder<OrderDetailAdapter.OrderIdViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, OrderDetailAdapter.OrderIdViewHolder target, Object source)
  {
    return new OrderDetailAdapter$OrderIdViewHolder_ViewBinding<>(target, finder, source);
  }
}
