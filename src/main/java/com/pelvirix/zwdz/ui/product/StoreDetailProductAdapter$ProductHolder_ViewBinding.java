/*
 * Fills a product row holder's image, description, price, heart button and discount badge fields
 * from its root view, and clears all of them on unbind.
 */
package com.pelvirix.zwdz.ui.product;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.view.likebutton.LikeButton;
import com.pelvirix.zwdz.weiget.RatioImageView;

public class StoreDetailProductAdapter$ProductHolder_ViewBinding<T extends StoreDetailProductAdapter.ProductHolder>
        implements Unbinder {
  protected T target;

  public StoreDetailProductAdapter$ProductHolder_ViewBinding(final T target, Finder finder,
      Object source) {
    this.target = target;

    // Each lookup is required and typed, so the row layout must contain all five ids with matching
    // view classes or binding fails here.
    target.iv_product = finder.findRequiredViewAsType(source, R.id.iv_product, "field 'iv_product'", RatioImageView.class);
    target.tv_desc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_price = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.btn_heart = finder.findRequiredViewAsType(source, R.id.btn_heart, "field 'btn_heart'", LikeButton.class);
    target.iv_disc = finder.findRequiredViewAsType(source, R.id.iv_disc, "field 'iv_disc'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_product = null;
    target.tv_desc = null;
    target.tv_price = null;
    target.btn_heart = null;
    target.iv_disc = null;

    this.target = null;
  }
}
