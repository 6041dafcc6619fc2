/*
 * Binds the image view of one tile in the same-product strip by the img_item id and clears it on
 * unbind; the same id is used by the comment photo tile.
 */
package com.pelvirix.zwdz.ui.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.weiget.ShadowBorderImageView;

public class ProductDetailAdapter$SameProImgAdapter$ImageViewHolder_ViewBinding<T extends ProductDetailAdapter.SameProImgAdapter.ImageViewHolder>
  implements Unbinder
{
  protected T target;

  public ProductDetailAdapter$SameProImgAdapter$ImageViewHolder_ViewBinding(T target, Finder finder, Object source)
  {
    this.target = target;
    // The tile's constructor attaches its click listener to this view right after binding, so it
    // must be found here.
    target.img_item = finder.findRequiredViewAsType(source, R.id.img_item, "field 'img_item'", ShadowBorderImageView.class);
  }

  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.img_item = null;
    this.target = null;
  }
}
