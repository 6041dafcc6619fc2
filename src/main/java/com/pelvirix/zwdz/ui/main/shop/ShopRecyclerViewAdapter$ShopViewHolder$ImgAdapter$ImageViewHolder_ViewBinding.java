/*
 * Fills the image holder's image, name label and parent frame from the source view by id, and
 * requires each one to exist with the given type. The holder is kept so unbind can null those
 * three fields again. Calling unbind twice throws, because the first call clears the stored target
 * at its end.
 */
package com.pelvirix.zwdz.ui.main.shop;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;

public class ShopRecyclerViewAdapter$ShopViewHolder$ImgAdapter$ImageViewHolder_ViewBinding<T extends ShopRecyclerViewAdapter.ShopViewHolder.ImgAdapter.ImageViewHolder> implements Unbinder {
  protected T target;

  public ShopRecyclerViewAdapter$ShopViewHolder$ImgAdapter$ImageViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.img_item = finder.findRequiredViewAsType(source, R.id.img_item, "field 'img_item'", ImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.fl_parent = finder.findRequiredViewAsType(source, R.id.fl_parent, "field 'fl_parent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img_item = null;
    target.tv_name = null;
    target.fl_parent = null;

    this.target = null;
  }
}
