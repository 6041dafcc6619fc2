/*
 * Binds a ShopcartAdapter row holder by passing the finder, holder and source to the matching view
 * binding, which it returns as the Unbinder.
 */
package com.pelvirix.zwdz.ui.shopcart;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopcartAdapter$ShopcartViewHolder_ViewBinder implements ViewBinder<ShopcartAdapter.ShopcartViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ShopcartAdapter.ShopcartViewHolder target, Object source) {
    return new ShopcartAdapter$ShopcartViewHolder_ViewBinding<>(target, finder, source);
  }
}
