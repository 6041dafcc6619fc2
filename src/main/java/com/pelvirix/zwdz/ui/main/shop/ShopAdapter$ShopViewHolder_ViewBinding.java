/*
 * Binds the single shop image of a ShopViewHolder and routes debounced taps on it to the holder's
 * onClick. unbind nulls the image field, removes the listener and drops the target, and it throws
 * if called again.
 */
package com.pelvirix.zwdz.ui.main.shop;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.weiget.RatioImageView;

/**
 * Binds the view and click handler of ShopViewHolder.
 */
public class ShopAdapter$ShopViewHolder_ViewBinding<T extends ShopAdapter.ShopViewHolder> implements Unbinder {
  protected T target;

  private View clickView;

  public ShopAdapter$ShopViewHolder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The same shop image view is the bound field and the click source, so it is found once, cast
    // to RatioImageView and kept as clickView for unbind.
    View view = finder.findRequiredView(source, R.id.img_item_shop, "field 'img_item_shop' and method 'onClick'");
    target.img_item_shop = finder.castView(view, R.id.img_item_shop, "field 'img_item_shop'", RatioImageView.class);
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

    target.img_item_shop = null;

    clickView.setOnClickListener(null);
    clickView = null;
    this.target = null;
  }
}
