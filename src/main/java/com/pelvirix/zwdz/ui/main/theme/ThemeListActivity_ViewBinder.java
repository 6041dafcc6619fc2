/*
 * Creates the ThemeListActivity view binding for ButterKnife to use at bind time.
 */
package com.pelvirix.zwdz.ui.main.theme;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ThemeListActivity_ViewBinder implements ViewBinder<ThemeListActivity> {
  @Override public Unbinder bind(Finder finder, ThemeListActivity target, Object source) {
    return new ThemeListActivity_ViewBinding<>(target, finder, source);
  }
}
