/*
 * Implements ButterKnife's ViewBinder for the font row holder by returning a new binding object
 * that fills and later clears its text view.
 */
package com.pelvirix.zwdz.ui.designer.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TextFontAdapter$ViewHolder_ViewBinder implements ViewBinder<TextFontAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, TextFontAdapter.ViewHolder target, Object source) {
    return new TextFontAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
