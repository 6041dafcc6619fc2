package com.pelvirix.zwdz.ui.designer.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Implements ButterKnife's ViewBinder for the gallery host fragment by returning a binding object
 * that sets and clears its tab and pager views.
 */
public final class DesignerGalleryFragment_ViewBinder implements ViewBinder<DesignerGalleryFragment> {
  @Override
  public Unbinder bind(Finder finder, DesignerGalleryFragment target, Object source) {
    return new DesignerGalleryFragment_ViewBinding<>(target, finder, source);
  }
}
