/*
 * Supplies the binding for a HeaderViewHolder: bind builds
 * OrderAdapter$HeaderViewHolder_ViewBinding, which does every view lookup in its constructor, and
 * hands it back as the Unbinder.
 */
package com.pelvirix.zwdz.ui.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderAdapter$HeaderViewHolder_ViewBinder implements ViewBinder<OrderAdapter.HeaderViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OrderAdapter.HeaderViewHolder target, Object source) {
    return new OrderAdapter$HeaderViewHolder_ViewBinding<>(target, finder, source);
  }
}
