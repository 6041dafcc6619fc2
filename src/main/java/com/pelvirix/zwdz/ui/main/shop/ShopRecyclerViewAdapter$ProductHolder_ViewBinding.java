/*
 * Looks up the four product-row views by id in the source, casts each one to its expected type and
 * stores it in the matching ProductHolder field. The holder is kept so unbind can null those
 * fields again. A view that is missing or has the wrong type makes the constructor fail, and the
 * description string names the field.
 */
package com.pelvirix.zwdz.ui.main.shop;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.view.likebutton.LikeButton;
import com.pelvirix.zwdz.weiget.RatioImageView;

public class ShopRecyclerViewAdapter$ProductHolder_ViewBinding<T extends ShopRecyclerViewAdapter.ProductHolder> implements Unbinder {
  protected T target;

  public ShopRecyclerViewAdapter$ProductHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.iv_product = finder.findRequiredViewAsType(source, R.id.iv_product, "field 'iv_product'", RatioImageView.class);
    target.tv_desc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_price = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.btn_heart = finder.findRequiredViewAsType(source, R.id.btn_heart, "field 'btn_heart'", LikeButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind clears target at its end, so a second call finds null here and throws; each
    // binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_product = null;
    target.tv_desc = null;
    target.tv_price = null;
    target.btn_heart = null;

    this.target = null;
  }
}
