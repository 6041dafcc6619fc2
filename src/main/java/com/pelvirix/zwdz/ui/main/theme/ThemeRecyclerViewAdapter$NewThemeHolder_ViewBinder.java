/*
 * Hands ButterKnife a binding that fills a new-theme row holder's image and tag views from the
 * given source.
 */
package com.pelvirix.zwdz.ui.main.theme;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ThemeRecyclerViewAdapter$NewThemeHolder_ViewBinder implements ViewBinder<ThemeRecyclerViewAdapter.NewThemeHolder> {
  @Override
  public Unbinder bind(Finder finder, ThemeRecyclerViewAdapter.NewThemeHolder target, Object source) {
    return new ThemeRecyclerViewAdapter$NewThemeHolder_ViewBinding<>(target, finder, source);
  }
}
