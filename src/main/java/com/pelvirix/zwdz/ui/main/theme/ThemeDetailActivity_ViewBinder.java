/*
 * Hands ThemeDetailActivity to a new ThemeDetailActivity_ViewBinding, which binds its views and
 * click handler.
 */
package com.pelvirix.zwdz.ui.main.theme;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ThemeDetailActivity_ViewBinder implements ViewBinder<ThemeDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, ThemeDetailActivity target, Object source) {
    return new ThemeDetailActivity_ViewBinding<>(target, finder, source);
  }
}
