/*
 * Hands ButterKnife a binding that fills a category holder's container, icon and name views from
 * the given source.
 */
package com.pelvirix.zwdz.ui.main.theme;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ThemeRecyclerViewAdapter$ThemeTypeItemHolder_ViewBinder implements ViewBinder<ThemeRecyclerViewAdapter.ThemeTypeItemHolder> {
  @Override
  public Unbinder bind(Finder finder, ThemeRecyclerViewAdapter.ThemeTypeItemHolder target, Object source) {
    return new ThemeRecyclerViewAdapter$ThemeTypeItemHolder_ViewBinding<>(target, finder, source);
  }
}
