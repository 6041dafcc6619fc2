/*
 * Finds the comment photo holder's image view in source by id when constructed, and clears it
 * again, along with the held target, on unbind.
 */
package com.pelvirix.zwdz.ui.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.weiget.ShadowBorderImageView;

public class ProductDetailAdapter$CommentViewHolder$ImgAdapter$ImageViewHolder_ViewBinding<T extends ProductDetailAdapter.CommentViewHolder.ImgAdapter.ImageViewHolder>
  implements Unbinder
{
  protected T target;

  public ProductDetailAdapter$CommentViewHolder$ImgAdapter$ImageViewHolder_ViewBinding(T target, Finder finder, Object source)
  {
    this.target = target;
    // Throws if source has no img_item view or that view is not a ShadowBorderImageView, so the
    // photo item layout must provide both.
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
