/*
 * Wires the product row: finds the product image and the five text views in source, stores them in
 * the holder, and routes clicks on the image to the holder's onClick. The image view is also kept
 * in its own field so that unbind can detach its listener after clearing the holder's fields. A
 * second unbind throws.
 */
package com.pelvirix.zwdz.ui.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.weiget.ShadowBorderImageView;

public class OrderDetailAdapter$BodyViewHolder_ViewBinding<T extends OrderDetailAdapter.BodyViewHolder>
  implements Unbinder
{
  protected T target;
  /**
   * Kept apart from target.iv_product because unbind nulls the holder field first and still needs
   * this view to remove its listener.
   */
  private View ivProductView;
  
  public OrderDetailAdapter$BodyViewHolder_ViewBinding(final T target, Finder finder, Object source)
  {
    this.target = target;
    View view = finder.findRequiredView(source, R.id.iv_product, "field 'iv_product' and method 'onClick'");
    target.iv_product = finder.castView(view, R.id.iv_product, "field 'iv_product'", ShadowBorderImageView.class);
    this.ivProductView = view;
    // The debouncing listener drops repeat clicks that land in quick succession, so a double tap
    // reaches the holder's onClick once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    target.tvProductName = finder.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    target.tvProductcolor = finder.findRequiredViewAsType(source, R.id.tvProductcolor, "field 'tvProductcolor'", TextView.class);
    target.tvProductSize = finder.findRequiredViewAsType(source, R.id.tvProductSize, "field 'tvProductSize'", TextView.class);
    target.tvProductCount = finder.findRequiredViewAsType(source, R.id.tvProductCount, "field 'tvProductCount'", TextView.class);
    target.tvPrice = finder.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
  }
  
  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    else
    {
      target.iv_product = null;
      target.tvProductName = null;
      target.tvProductcolor = null;
      target.tvProductSize = null;
      target.tvProductCount = null;
      target.tvPrice = null;
      this.ivProductView.setOnClickListener(null);
      this.ivProductView = null;
      this.target = null;
    }
  }
}
