/*
 * Binds a ShipDetailActivity by creating a ShipDetailActivity_ViewBinding, which fills its views
 * from source and is returned as the Unbinder that clears them.
 */
package com.pelvirix.zwdz.ui.ship;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShipDetailActivity_ViewBinder implements ViewBinder<ShipDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, ShipDetailActivity target, Object source) {
    return new ShipDetailActivity_ViewBinding<>(target, finder, source);
  }
}
