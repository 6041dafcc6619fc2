/*
 * ButterKnife binder for EffectAdapter.ViewHolder that creates the binding object, which finds the
 * holder's image view and serves as its Unbinder.
 */
package com.pelvirix.zwdz.ui.designer.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EffectAdapter$ViewHolder_ViewBinder implements ViewBinder<EffectAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, EffectAdapter.ViewHolder target, Object source) {
    return new EffectAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
