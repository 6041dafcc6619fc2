/*
 * For shipping row holders, bind creates the binding that finds the carrier and tracking number
 * views, returning it as the Unbinder.
 */
package com.pelvirix.zwdz.ui.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderDetailAdapter$LogisticalViewHolder_ViewBinder
  implements ViewBinder<OrderDetailAdapter.LogisticalViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, OrderDetailAdapter.LogisticalViewHolder target, Object source)
  {
    return new OrderDetailAdapter$LogisticalViewHolder_ViewBinding<>(target, finder, source);
  }
}
