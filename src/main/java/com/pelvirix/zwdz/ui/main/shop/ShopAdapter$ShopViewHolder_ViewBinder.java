/*
 * Gives ButterKnife a factory for ShopViewHolder bindings; bind just constructs the ViewBinding
 * that finds the shop image and attaches its click handler.
 */
package com.pelvirix.zwdz.ui.main.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the view binding for ShopViewHolder.
 */
public final class ShopAdapter$ShopViewHolder_ViewBinder 
  implements ViewBinder<ShopAdapter.ShopViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ShopAdapter.ShopViewHolder target,
      Object source) {
    return new ShopAdapter$ShopViewHolder_ViewBinding<>(target, finder, source);
  }
}
