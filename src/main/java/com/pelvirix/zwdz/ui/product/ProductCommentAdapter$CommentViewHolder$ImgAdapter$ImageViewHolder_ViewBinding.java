/*
 * Finds the image view of one comment image cell and assigns it to the holder; unbind() clears
 * that field and then drops the target.
 */
package com.pelvirix.zwdz.ui.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.weiget.ShadowBorderImageView;

public class ProductCommentAdapter$CommentViewHolder$ImgAdapter$ImageViewHolder_ViewBinding<T extends ProductCommentAdapter.CommentViewHolder.ImgAdapter.ImageViewHolder> implements Unbinder {
  protected T target;

  public ProductCommentAdapter$CommentViewHolder$ImgAdapter$ImageViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.img_item = finder.findRequiredViewAsType(source, R.id.img_item, "field 'img_item'", ShadowBorderImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img_item = null;

    this.target = null;
  }
}
