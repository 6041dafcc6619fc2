/*
 * Lets ButterKnife bind a TextColorAdapter.ViewHolder by creating a
 * TextColorAdapter$ViewHolder_ViewBinding, which does the lookup and serves as the Unbinder.
 */
package com.pelvirix.zwdz.ui.designer.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TextColorAdapter$ViewHolder_ViewBinder
    implements ViewBinder<TextColorAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, TextColorAdapter.ViewHolder target, Object source) {
    return new TextColorAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
