/*
 * Lets ButterKnife bind a SectionViewHolder: bind builds a SectionViewHolder_ViewBinding, which
 * fills the holder's fields and is returned for later unbinding.
 */
package com.pelvirix.zwdz.ui.designer.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductTypeAdapter$SectionViewHolder_ViewBinder
    implements ViewBinder<ProductTypeAdapter.SectionViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ProductTypeAdapter.SectionViewHolder target, Object source) {
    return new ProductTypeAdapter$SectionViewHolder_ViewBinding<>(target, finder, source);
  }
}
