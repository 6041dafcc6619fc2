/*
 * Finds the category text view in a row holder's root view and stores it on the holder. It keeps
 * the holder so that unbind can clear that field exactly once.
 */
package com.pelvirix.zwdz.ui.product;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;

public class StoreDetailCategoryAdapter$ProductCategoryHolder_ViewBinding<T extends StoreDetailCategoryAdapter.ProductCategoryHolder>
        implements Unbinder {
  protected T target;

  public StoreDetailCategoryAdapter$ProductCategoryHolder_ViewBinding(T target, Finder finder,
      Object source) {
    this.target = target;

    // The lookup is required and typed, so the row layout must contain this id as a TextView or
    // binding fails here.
    target.tvCategory = finder.findRequiredViewAsType(source, R.id.tvCategory, "field 'tvCategory'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCategory = null;

    this.target = null;
  }
}
