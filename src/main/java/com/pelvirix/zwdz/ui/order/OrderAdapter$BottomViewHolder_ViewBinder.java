/*
 * Supplies the binding for a BottomViewHolder: bind builds
 * OrderAdapter$BottomViewHolder_ViewBinding, which does every view lookup in its constructor, and
 * hands it back as the Unbinder.
 */
package com.pelvirix.zwdz.ui.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderAdapter$BottomViewHolder_ViewBinder implements ViewBinder<OrderAdapter.BottomViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OrderAdapter.BottomViewHolder target, Object source) {
    return new OrderAdapter$BottomViewHolder_ViewBinding<>(target, finder, source);
  }
}
