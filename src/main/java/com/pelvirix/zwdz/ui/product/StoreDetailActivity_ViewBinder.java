/*
 * Binds StoreDetailActivity's views by passing the target, finder and source to a new
 * StoreDetailActivity_ViewBinding, which is returned.
 */
package com.pelvirix.zwdz.ui.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StoreDetailActivity_ViewBinder implements ViewBinder<StoreDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, StoreDetailActivity target, Object source) {
    return new StoreDetailActivity_ViewBinding<>(target, finder, source);
  }
}
