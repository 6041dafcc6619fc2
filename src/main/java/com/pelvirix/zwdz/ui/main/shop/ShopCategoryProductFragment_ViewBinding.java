/*
 * Sets the fragment's recyclerView field from the view with that id in the source, failing if it
 * is missing or not a RecyclerView; unbind clears it and throws if called twice.
 */
package com.pelvirix.zwdz.ui.main.shop;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;

public class ShopCategoryProductFragment_ViewBinding<T extends ShopCategoryProductFragment>
        implements Unbinder {
  protected T target;

  public ShopCategoryProductFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
