/*
 * Stores the required tagFlowLayout view from the source on ProductsViewHolder when the binding is
 * constructed. unbind nulls that field and the target once; a later call throws
 * IllegalStateException because the target is already null.
 */
package com.pelvirix.zwdz.ui.search;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.view.flowlayout.TagFlowLayout;

public class SearchFilterAdapter$ProductsViewHolder_ViewBinding<T extends SearchFilterAdapter.ProductsViewHolder> implements Unbinder {
  protected T target;

  public SearchFilterAdapter$ProductsViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tagFlowLayout = finder.findRequiredViewAsType(source, R.id.tagFlowLayout, "field 'tagFlowLayout'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tagFlowLayout = null;

    this.target = null;
  }
}
