/*
 * ButterKnife binder for GalleryAdapter.ViewHolder that creates the binding object finding its
 * card and image, which also serves as its Unbinder.
 */
package com.pelvirix.zwdz.ui.designer.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GalleryAdapter$ViewHolder_ViewBinder implements ViewBinder<GalleryAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, GalleryAdapter.ViewHolder target, Object source) {
    return new GalleryAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
