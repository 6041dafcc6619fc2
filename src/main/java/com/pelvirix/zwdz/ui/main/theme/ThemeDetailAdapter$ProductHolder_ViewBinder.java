/*
 * Hands a ProductHolder to a new binding object, which fills the holder's five view fields.
 */
package com.pelvirix.zwdz.ui.main.theme;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ThemeDetailAdapter$ProductHolder_ViewBinder implements ViewBinder<ThemeDetailAdapter.ProductHolder> {
  @Override
  public Unbinder bind(Finder finder, ThemeDetailAdapter.ProductHolder target, Object source) {
    return new ThemeDetailAdapter$ProductHolder_ViewBinding<>(target, finder, source);
  }
}
