/*
 * Supplies ButterKnife with a NormalEmptyViewHolder_ViewBinding for a given holder, so that its
 * text and icon fields are filled from the source.
 */
package com.pelvirix.zwdz.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NormalEmptyViewHolder_ViewBinder implements ViewBinder<NormalEmptyViewHolder> {
  @Override public Unbinder bind(Finder finder, NormalEmptyViewHolder target, Object source) {
    return new NormalEmptyViewHolder_ViewBinding<>(target, finder, source);
  }
}
