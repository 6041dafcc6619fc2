package com.pelvirix.zwdz.ui.designer.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Implements ButterKnife's ViewBinder for GalleryTypeFragment by returning a new binding object
 * for its tab and pager views.
 */
public final class GalleryTypeFragment_ViewBinder implements ViewBinder<GalleryTypeFragment> {
  @Override
  public Unbinder bind(Finder finder, GalleryTypeFragment target, Object source) {
    return new GalleryTypeFragment_ViewBinding<>(target, finder, source);
  }
}
