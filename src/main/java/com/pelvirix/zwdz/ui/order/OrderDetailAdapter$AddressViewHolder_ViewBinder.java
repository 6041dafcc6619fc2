/*
 * Entry point the binding library calls for an address row holder: bind returns a new binding that
 * looks up the holder's views in source.
 */
package com.pelvirix.zwdz.ui.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderDetailAdapter$AddressViewHolder_ViewBinder
  implements ViewBinder<OrderDetailAdapter.AddressViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, OrderDetailAdapter.AddressViewHolder target, Object source)
  {
    return new OrderDetailAdapter$AddressViewHolder_ViewBinding<>(target, finder, source);
  }
}
