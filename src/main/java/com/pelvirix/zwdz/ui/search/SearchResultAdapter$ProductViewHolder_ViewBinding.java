/*
 * Binds the five child views of a search-result product row to the holder's fields by resource id,
 * each through a required typed lookup. unbind clears those fields again.
 */
package com.pelvirix.zwdz.ui.search;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.view.likebutton.LikeButton;
import com.pelvirix.zwdz.weiget.RatioImageView;

public class SearchResultAdapter$ProductViewHolder_ViewBinding<T extends SearchResultAdapter.ProductViewHolder> implements Unbinder {
  protected T target;

  public SearchResultAdapter$ProductViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The layout must hold a RatioImageView at iv_product and a LikeButton at btn_heart, or the
    // typed lookup fails.
    target.iv_product = finder.findRequiredViewAsType(source, R.id.iv_product, "field 'iv_product'", RatioImageView.class);
    target.iv_disc = finder.findRequiredViewAsType(source, R.id.iv_disc, "field 'iv_disc'", ImageView.class);
    target.tv_desc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_price = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.btn_heart = finder.findRequiredViewAsType(source, R.id.btn_heart, "field 'btn_heart'", LikeButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_product = null;
    target.iv_disc = null;
    target.tv_desc = null;
    target.tv_price = null;
    target.btn_heart = null;

    this.target = null;
  }
}
