/*
 * Gives Butter Knife the binder for one tile of the same-product image strip; bind returns a
 * binding that has found the tile's image view.
 */
package com.pelvirix.zwdz.ui.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductDetailAdapter$SameProImgAdapter$ImageViewHolder_ViewBinder
  implements ViewBinder<ProductDetailAdapter.SameProImgAdapter.ImageViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, ProductDetailAdapter.SameProImgAdapter.ImageViewHolder target, Object source)
  {
    return new ProductDetailAdapter$SameProImgAdapter$ImageViewHolder_ViewBinding<>(target, finder, source);
  }
}
