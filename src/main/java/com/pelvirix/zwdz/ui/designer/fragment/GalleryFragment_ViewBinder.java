package com.pelvirix.zwdz.ui.designer.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Implements ButterKnife's ViewBinder for GalleryFragment by returning a binding object that sets
 * and clears its list views.
 */
public final class GalleryFragment_ViewBinder implements ViewBinder<GalleryFragment> {
  @Override
  public Unbinder bind(Finder finder, GalleryFragment target, Object source) {
    return new GalleryFragment_ViewBinding<>(target, finder, source);
  }
}
