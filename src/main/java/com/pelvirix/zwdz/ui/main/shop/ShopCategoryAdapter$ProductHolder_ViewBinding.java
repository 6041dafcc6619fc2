/*
 * Fills a product row holder's view fields by looking up each required view in source by id and
 * type, then clears those same fields when unbind() runs.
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
 * Keeps the holder so unbind() can null its view fields. A second unbind() call fails.
 */
public class ShopCategoryAdapter$ProductHolder_ViewBinding<T extends ShopCategoryAdapter.ProductHolder> implements Unbinder {
  protected T target;

  public ShopCategoryAdapter$ProductHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing or the view has another type, so the row
    // layout must hold all five views with these types.
    target.iv_product = finder.findRequiredViewAsType(source, R.id.iv_product, "field 'iv_product'", RatioImageView.class);
    target.tv_desc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_price = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.btn_heart = finder.findRequiredViewAsType(source, R.id.btn_heart, "field 'btn_heart'", LikeButton.class);
    target.iv_disc = finder.findRequiredViewAsType(source, R.id.iv_disc, "field 'iv_disc'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_product = null;
    target.tv_desc = null;
    target.tv_price = null;
    target.btn_heart = null;
    target.iv_disc = null;

    // Clearing target last turns it into the marker that the guard above checks on a repeat call.
    this.target = null;
  }
}
