/*
 * Butter Knife binder for ShopViewHolder: bind passes the finder, holder and source to the view
 * binding and returns it as the Unbinder.
 */
package com.pelvirix.zwdz.ui.main.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopRecyclerViewAdapter$ShopViewHolder_ViewBinder implements ViewBinder<ShopRecyclerViewAdapter.ShopViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ShopRecyclerViewAdapter.ShopViewHolder target, Object source) {
    return new ShopRecyclerViewAdapter$ShopViewHolder_ViewBinding<>(target, finder, source);
  }
}
