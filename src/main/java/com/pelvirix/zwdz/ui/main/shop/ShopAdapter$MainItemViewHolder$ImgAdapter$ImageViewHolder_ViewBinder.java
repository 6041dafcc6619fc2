/*
 * Supplies ButterKnife with a factory for ImageViewHolder bindings: bind hands the holder, finder
 * and view source to the matching ViewBinding constructor, which does every view lookup and the
 * click wiring.
 */
package com.pelvirix.zwdz.ui.main.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the view binding for ImgAdapter.ImageViewHolder.
 */
public final class ShopAdapter$MainItemViewHolder$ImgAdapter$ImageViewHolder_ViewBinder 
  implements ViewBinder<ShopAdapter.MainItemViewHolder.ImgAdapter.ImageViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ShopAdapter.MainItemViewHolder.ImgAdapter.ImageViewHolder target,
      Object source) {
    return new ShopAdapter$MainItemViewHolder$ImgAdapter$ImageViewHolder_ViewBinding<>(target, finder, source);
  }
}
