/*
 * Creates the binding that fills a ShipHeaderHolder's tv_title and tv_des from source, and returns
 * it as the Unbinder that later clears them.
 */
package com.pelvirix.zwdz.ui.ship;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShipDetailAdapter$ShipHeaderHolder_ViewBinder implements ViewBinder<ShipDetailAdapter.ShipHeaderHolder> {
  @Override
  public Unbinder bind(Finder finder, ShipDetailAdapter.ShipHeaderHolder target, Object source) {
    return new ShipDetailAdapter$ShipHeaderHolder_ViewBinding<>(target, finder, source);
  }
}
