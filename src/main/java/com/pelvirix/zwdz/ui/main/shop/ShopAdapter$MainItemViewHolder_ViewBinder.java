/*
 * Gives ButterKnife a factory for MainItemViewHolder bindings; bind only constructs the matching
 * ViewBinding, which performs the lookups and the click wiring.
 */
package com.pelvirix.zwdz.ui.main.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the view binding for MainItemViewHolder.
 */
public final class ShopAdapter$MainItemViewHolder_ViewBinder 
  implements ViewBinder<ShopAdapter.MainItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ShopAdapter.MainItemViewHolder target,
      Object source) {
    return new ShopAdapter$MainItemViewHolder_ViewBinding<>(target, finder, source);
  }
}
