/*
 * Looks up the image, price and parent views of an ImageViewHolder inside its item view and stores
 * them on the holder. It also routes debounced taps on the parent layout to the holder's onClick.
 * unbind reverses this once: it clears the holder's fields and the click listener, and a second
 * call throws because target is already null.
 */
package com.pelvirix.zwdz.ui.main.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;

/**
 * Binds the views and click handler of ImgAdapter.ImageViewHolder.
 */
public class ShopAdapter$MainItemViewHolder$ImgAdapter$ImageViewHolder_ViewBinding<T extends ShopAdapter.MainItemViewHolder.ImgAdapter.ImageViewHolder> implements Unbinder {
  protected T target;

  private View clickView;

  public ShopAdapter$MainItemViewHolder$ImgAdapter$ImageViewHolder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.img_item = finder.findRequiredViewAsType(source, R.id.img_item, "field 'img_item'", ImageView.class);
    target.tv_price = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);

    // The parent layout is both a bound field and the click source, so a single lookup serves
    // both, and its reference is kept in clickView for unbind.
    View view = finder.findRequiredView(source, R.id.rl_parent, "field 'rl_parent' and method 'onClick'");
    target.rl_parent = finder.castView(view, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img_item = null;
    target.tv_price = null;
    target.rl_parent = null;

    clickView.setOnClickListener(null);
    clickView = null;
    this.target = null;
  }
}
