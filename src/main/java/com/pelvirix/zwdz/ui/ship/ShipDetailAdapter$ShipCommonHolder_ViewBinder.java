/*
 * Creates the binding that fills a ShipCommonHolder's iv_point, tv_time and tv_des from source,
 * and returns it as the Unbinder that clears them.
 */
package com.pelvirix.zwdz.ui.ship;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShipDetailAdapter$ShipCommonHolder_ViewBinder implements ViewBinder<ShipDetailAdapter.ShipCommonHolder> {
  @Override
  public Unbinder bind(Finder finder, ShipDetailAdapter.ShipCommonHolder target, Object source) {
    return new ShipDetailAdapter$ShipCommonHolder_ViewBinding<>(target, finder, source);
  }
}
