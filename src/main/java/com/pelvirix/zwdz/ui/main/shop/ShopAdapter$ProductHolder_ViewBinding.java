/*
 * Fills a ProductHolder's image, description, price, heart button and discount badge fields from
 * its item view, and each lookup fails if the view is missing or of another type. No click
 * listeners are attached here because ProductHolder wires its own, so unbind only nulls the five
 * fields and the target.
 */
package com.pelvirix.zwdz.ui.main.shop;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.view.likebutton.LikeButton;
import com.pelvirix.zwdz.weiget.RatioImageView;

/**
 * Binds the views of ProductHolder.
 */
public class ShopAdapter$ProductHolder_ViewBinding<T extends ShopAdapter.ProductHolder> implements Unbinder {
  protected T target;

  public ShopAdapter$ProductHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.iv_product = finder.findRequiredViewAsType(source, R.id.iv_product, "field 'iv_product'", RatioImageView.class);
    target.tv_desc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_price = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.btn_heart = finder.findRequiredViewAsType(source, R.id.btn_heart, "field 'btn_heart'", LikeButton.class);
    target.iv_disc = finder.findRequiredViewAsType(source, R.id.iv_disc, "field 'iv_disc'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than silently repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_product = null;
    target.tv_desc = null;
    target.tv_price = null;
    target.btn_heart = null;
    target.iv_disc = null;

    this.target = null;
  }
}
