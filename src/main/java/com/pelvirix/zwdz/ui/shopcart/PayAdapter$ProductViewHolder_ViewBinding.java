/*
 * Binds the product row holder's image, four labels and two divider views. Taps on the image go to
 * the holder's onClick through a listener that filters rapid repeat taps. The image view is kept
 * in clickView so unbind can detach that listener after clearing the fields.
 */
package com.pelvirix.zwdz.ui.shopcart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;

public class PayAdapter$ProductViewHolder_ViewBinding<T extends PayAdapter.ProductViewHolder> implements Unbinder {
  protected T target;

  private View clickView;

  public PayAdapter$ProductViewHolder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The image is fetched as a plain View first because it is both a field and the click source.
    // castView then checks that it is an ImageView.
    view = finder.findRequiredView(source, R.id.iv_product, "field 'iv_product' and method 'onClick'");
    target.iv_product = finder.castView(view, R.id.iv_product, "field 'iv_product'", ImageView.class);
    clickView = view;
    // The listener captures target, which is why target is final, and passes the tapped view to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvProductName = finder.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    target.tvProductSize = finder.findRequiredViewAsType(source, R.id.tvProductSize, "field 'tvProductSize'", TextView.class);
    target.tvColor = finder.findRequiredViewAsType(source, R.id.tvColor, "field 'tvColor'", TextView.class);
    target.tvProductCount = finder.findRequiredViewAsType(source, R.id.tvProductCount, "field 'tvProductCount'", TextView.class);
    target.tvPrice = finder.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    // These two are typed as plain View, so no class check applies.
    target.viewMiddleLine = finder.findRequiredView(source, R.id.viewMiddleLine, "field 'viewMiddleLine'");
    target.llBottomLine = finder.findRequiredView(source, R.id.llBottomLine, "field 'llBottomLine'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_product = null;
    target.tvProductName = null;
    target.tvProductSize = null;
    target.tvColor = null;
    target.tvProductCount = null;
    target.tvPrice = null;
    target.viewMiddleLine = null;
    target.llBottomLine = null;

    // Removing the listener stops the image view from calling the holder's onClick after unbind.
    clickView.setOnClickListener(null);
    clickView = null;

    this.target = null;
  }
}
