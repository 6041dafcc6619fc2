/*
 * Butter Knife entry point that builds a ShopcartActivity_ViewBinding for an activity, finder and
 * source, returning it as the Unbinder.
 */
package com.pelvirix.zwdz.ui.shopcart;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopcartActivity_ViewBinder implements ViewBinder<ShopcartActivity> {
  @Override
  public Unbinder bind(Finder finder, ShopcartActivity target, Object source) {
    return new ShopcartActivity_ViewBinding<>(target, finder, source);
  }
}
