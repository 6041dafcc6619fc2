/*
 * Fills an ImgViewHolder's tile container, image and label fields from the item view and routes
 * taps on the container to the holder's onClick; unbind reverses both.
 */
package com.pelvirix.zwdz.ui.main.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;

public class ShopCategoryProductAdapter$ImgViewHolder_ViewBinding<T extends ShopCategoryProductAdapter.ImgViewHolder>
        implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener even after the target's field is cleared.
   */
  private View llPresentView;

  public ShopCategoryProductAdapter$ImgViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.llPresent, "field 'llPresent' and method 'onClick'");
    target.llPresent = finder.castView(view, R.id.llPresent, "field 'llPresent'", LinearLayout.class);
    llPresentView = view;
    // The debouncing listener drops extra clicks arriving in quick succession, so one tap posts
    // one event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.img = finder.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tv = finder.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llPresent = null;
    target.img = null;
    target.tv = null;

    // Removing the listener stops a later tap from calling onClick on a holder whose fields are
    // now null.
    llPresentView.setOnClickListener(null);
    llPresentView = null;

    this.target = null;
  }
}
