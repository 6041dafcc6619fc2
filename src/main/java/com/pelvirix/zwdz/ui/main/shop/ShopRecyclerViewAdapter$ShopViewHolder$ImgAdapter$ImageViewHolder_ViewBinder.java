/*
 * Butter Knife binder for the image holder inside a shop's horizontal strip: bind builds the
 * matching view binding, which fills the holder's fields and is returned as its Unbinder.
 */
package com.pelvirix.zwdz.ui.main.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopRecyclerViewAdapter$ShopViewHolder$ImgAdapter$ImageViewHolder_ViewBinder implements ViewBinder<ShopRecyclerViewAdapter.ShopViewHolder.ImgAdapter.ImageViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ShopRecyclerViewAdapter.ShopViewHolder.ImgAdapter.ImageViewHolder target, Object source) {
    return new ShopRecyclerViewAdapter$ShopViewHolder$ImgAdapter$ImageViewHolder_ViewBinding<>(target, finder, source);
  }
}
