/*
 * Stores the TagFlowLayout found under R.id.fbl in the holder's fbl field, and clears that field
 * again on unbind.
 */
package com.pelvirix.zwdz.ui.designer.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.view.flowlayout.TagFlowLayout;

public class ProductTypeAdapter$ItemViewHolder_ViewBinding<T extends ProductTypeAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public ProductTypeAdapter$ItemViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The lookup throws if the view is missing or is not a TagFlowLayout, and names the field in
    // the message.
    target.fbl = finder.findRequiredViewAsType(source, R.id.fbl, "field 'fbl'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fbl = null;

    this.target = null;
  }
}
