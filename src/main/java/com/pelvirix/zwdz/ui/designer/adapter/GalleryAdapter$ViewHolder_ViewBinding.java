/*
 * Looks up the holder's card and ratio image by id when constructed; unbind nulls both and drops
 * the holder, so a second unbind throws IllegalStateException.
 */
package com.pelvirix.zwdz.ui.designer.adapter;

import android.support.v7.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.weiget.RatioImageView;

public class GalleryAdapter$ViewHolder_ViewBinding<T extends GalleryAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public GalleryAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Required lookups: the item layout must contain both ids, or binding fails naming the field.
    target.cardView = finder.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.iv_img = finder.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", RatioImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cardView = null;
    target.iv_img = null;

    this.target = null;
  }
}
