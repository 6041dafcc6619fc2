/*
 * ButterKnife binder for ColorListAdapter.ViewHolder: bind passes the finder, holder and source
 * view to a new binding object, which looks the views up and is returned as the Unbinder.
 */
package com.pelvirix.zwdz.ui.designer.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ColorListAdapter$ViewHolder_ViewBinder implements ViewBinder<ColorListAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ColorListAdapter.ViewHolder target, Object source) {
    return new ColorListAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
