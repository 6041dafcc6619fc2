/*
 * Supplies the binding for a BodyViewHolder: bind builds OrderAdapter$BodyViewHolder_ViewBinding,
 * which does every view lookup in its constructor, and hands it back as the Unbinder.
 */
package com.pelvirix.zwdz.ui.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderAdapter$BodyViewHolder_ViewBinder implements ViewBinder<OrderAdapter.BodyViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OrderAdapter.BodyViewHolder target, Object source) {
    return new OrderAdapter$BodyViewHolder_ViewBinding<>(target, finder, source);
  }
}
