/*
 * For product row holders, bind returns a new binding that fills the holder's views and its click
 * listener; the result is what unbinds them.
 */
package com.pelvirix.zwdz.ui.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderDetailAdapter$BodyViewHolder_ViewBinder
  implements ViewBinder<OrderDetailAdapter.BodyViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, OrderDetailAdapter.BodyViewHolder target, Object source)
  {
    return new OrderDetailAdapter$BodyViewHolder_ViewBinding<>(target, finder, source);
  }
}
