/*
 * For price summary holders, bind creates the binding that finds the summary views and the
 * discount container, returning it as the Unbinder.
 */
package com.pelvirix.zwdz.ui.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderDetailAdapter$CouponViewHolder_ViewBinder
  implements ViewBinder<OrderDetailAdapter.CouponViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, OrderDetailAdapter.CouponViewHolder target, Object source)
  {
    return new OrderDetailAdapter$CouponViewHolder_ViewBinding<>(target, finder, source);
  }
}
