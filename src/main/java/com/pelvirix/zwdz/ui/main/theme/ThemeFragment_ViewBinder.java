/*
 * Lets ButterKnife bind ThemeFragment's annotated views by creating a ThemeFragment_ViewBinding
 * for the given source.
 */
package com.pelvirix.zwdz.ui.main.theme;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ThemeFragment_ViewBinder implements ViewBinder<ThemeFragment> {
  @Override
  public Unbinder bind(Finder finder, ThemeFragment target, Object source) {
    return new ThemeFragment_ViewBinding<>(target, finder, source);
  }
}
