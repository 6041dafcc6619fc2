/*
 * Looks up each view of a product row in the source by id, stores it in the matching
 * BodyViewHolder field, and routes taps on the row container and the product image to the holder's
 * one onClick, which tells them apart by view id. All lookups run in the constructor, so a missing
 * id or a view of the wrong class fails as soon as the holder is bound. unbind reverses this: it
 * clears the fields, detaches the two listeners and drops the target, so a second unbind throws.
 */
package com.pelvirix.zwdz.ui.order;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.weiget.ShadowBorderImageView;

public class OrderAdapter$BodyViewHolder_ViewBinding<T extends OrderAdapter.BodyViewHolder> implements Unbinder {
  /**
   * The holder that receives the views; it becomes null once unbind has run.
   */
  protected T target;

  /**
   * This field and the next keep the two clickable views so unbind can remove their listeners
   * after the holder fields are nulled.
   */
  private View rlParsentView;

  private View ivProductView;

  public OrderAdapter$BodyViewHolder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string names the field and the method, and is used in the error raised when
    // the id is missing.
    view = finder.findRequiredView(source, R.id.rl_parsent, "field 'rl_parsent' and method 'onClick'");
    target.rl_parsent = finder.castView(view, R.id.rl_parsent, "field 'rl_parsent'", RelativeLayout.class);
    rlParsentView = view;
    // The debouncing listener filters out rapid repeat clicks before doClick forwards to the
    // holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_product, "field 'iv_product' and method 'onClick'");
    target.iv_product = finder.castView(view, R.id.iv_product, "field 'iv_product'", ShadowBorderImageView.class);
    ivProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views with no click handler are found and cast in one step and need no reference kept here.
    target.tvProductName = finder.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    target.tvProductcolor = finder.findRequiredViewAsType(source, R.id.tvProductcolor, "field 'tvProductcolor'", TextView.class);
    target.tvProductSize = finder.findRequiredViewAsType(source, R.id.tvProductSize, "field 'tvProductSize'", TextView.class);
    target.tvProductCount = finder.findRequiredViewAsType(source, R.id.tvProductCount, "field 'tvProductCount'", TextView.class);
    target.tvPrice = finder.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvSumProduct = finder.findRequiredViewAsType(source, R.id.tvSumProduct, "field 'tvSumProduct'", TextView.class);
    target.tvPaySure = finder.findRequiredViewAsType(source, R.id.paySure, "field 'tvPaySure'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_parsent = null;
    target.iv_product = null;
    target.tvProductName = null;
    target.tvProductcolor = null;
    target.tvProductSize = null;
    target.tvProductCount = null;
    target.tvPrice = null;
    target.tvSumProduct = null;
    target.tvPaySure = null;

    // The stored views are used because the holder fields were nulled just above.
    rlParsentView.setOnClickListener(null);
    rlParsentView = null;
    ivProductView.setOnClickListener(null);
    ivProductView = null;

    this.target = null;
  }
}
