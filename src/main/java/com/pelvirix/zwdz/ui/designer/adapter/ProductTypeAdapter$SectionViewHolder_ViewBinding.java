/*
 * Looks up the section row's NavigationTabStrip under R.id.nts and its TagFlowLayout under
 * R.id.fbl, and stores them on the holder. unbind nulls both fields and drops the target, so
 * unbinding can happen only once.
 */
package com.pelvirix.zwdz.ui.designer.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.view.flowlayout.TagFlowLayout;

public class ProductTypeAdapter$SectionViewHolder_ViewBinding<T extends ProductTypeAdapter.SectionViewHolder> implements Unbinder {
  protected T target;

  public ProductTypeAdapter$SectionViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.nts = finder.findRequiredViewAsType(source, R.id.nts, "field 'nts'", NavigationTabStrip.class);
    target.fbl = finder.findRequiredViewAsType(source, R.id.fbl, "field 'fbl'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nts = null;
    target.fbl = null;

    this.target = null;
  }
}
