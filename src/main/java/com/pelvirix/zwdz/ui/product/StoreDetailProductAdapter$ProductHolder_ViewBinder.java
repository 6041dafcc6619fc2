/*
 * Creates the binding for a product row holder when ButterKnife binds it, returning the Unbinder
 * that later clears that holder's five view fields.
 */
package com.pelvirix.zwdz.ui.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StoreDetailProductAdapter$ProductHolder_ViewBinder
        implements ViewBinder<StoreDetailProductAdapter.ProductHolder> {
  @Override
  public Unbinder bind(Finder finder, StoreDetailProductAdapter.ProductHolder target,
      Object source) {
    return new StoreDetailProductAdapter$ProductHolder_ViewBinding<>(target, finder, source);
  }
}
