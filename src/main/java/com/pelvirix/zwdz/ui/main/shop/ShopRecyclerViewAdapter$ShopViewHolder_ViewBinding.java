/*
 * Binds the shop banner image and the nested product list of ShopViewHolder, and routes taps on
 * the banner to the holder's onClick. The banner view is also kept in clickedView, so unbind can
 * detach that listener after nulling the holder's fields. A second unbind throws.
 */
package com.pelvirix.zwdz.ui.main.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.weiget.RatioImageView;

public class ShopRecyclerViewAdapter$ShopViewHolder_ViewBinding<T extends ShopRecyclerViewAdapter.ShopViewHolder> implements Unbinder {
  protected T target;

  private View clickedView;

  public ShopRecyclerViewAdapter$ShopViewHolder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.img_item_shop, "field 'img_item_shop' and method 'onClick'");
    target.img_item_shop = finder.castView(view, R.id.img_item_shop, "field 'img_item_shop'", RatioImageView.class);
    // Kept only so unbind can remove the click listener; the holder's own reference to the image
    // is cleared separately.
    clickedView = view;
    // The debouncing listener forwards the clicked view to the holder's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.recyclerView_item_shop = finder.findRequiredViewAsType(source, R.id.recyclerView_item_shop, "field 'recyclerView_item_shop'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img_item_shop = null;
    target.recyclerView_item_shop = null;

    clickedView.setOnClickListener(null);
    clickedView = null;
    this.target = null;
  }
}
