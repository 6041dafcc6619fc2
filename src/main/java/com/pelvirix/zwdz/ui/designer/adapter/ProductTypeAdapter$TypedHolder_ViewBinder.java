/*
 * Lets ButterKnife bind a TypedHolder: bind builds a TypedHolder_ViewBinding, which does the
 * lookups and click wiring and is returned for unbinding.
 */
package com.pelvirix.zwdz.ui.designer.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductTypeAdapter$TypedHolder_ViewBinder
    implements ViewBinder<ProductTypeAdapter.TypedHolder> {
  @Override
  public Unbinder bind(Finder finder, ProductTypeAdapter.TypedHolder target, Object source) {
    return new ProductTypeAdapter$TypedHolder_ViewBinding<>(target, finder, source);
  }
}
