/*
 * Creates the binding that fills a theme row holder's image and title fields.
 */
package com.pelvirix.zwdz.ui.main.theme;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ThemeListAdapter$NewThemeHolder_ViewBinder implements ViewBinder<ThemeListAdapter.NewThemeHolder> {
  @Override public Unbinder bind(Finder finder, ThemeListAdapter.NewThemeHolder target, Object source) {
    return new ThemeListAdapter$NewThemeHolder_ViewBinding<>(target, finder, source);
  }
}
