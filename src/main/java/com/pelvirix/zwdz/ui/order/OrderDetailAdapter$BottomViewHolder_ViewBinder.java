/*
 * For action row holders, bind creates the binding that finds the three buttons and attaches click
 * handling, returning it as the Unbinder.
 */
package com.pelvirix.zwdz.ui.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderDetailAdapter$BottomViewHolder_ViewBinder
  implements ViewBinder<OrderDetailAdapter.BottomViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, OrderDetailAdapter.BottomViewHolder target, Object source)
  {
    return new OrderDetailAdapter$BottomViewHolder_ViewBinding<>(target, finder, source);
  }
}
