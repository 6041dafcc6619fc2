/*
 * Binder that ButterKnife uses for ToolbarBaseFragment; each bind call creates a binding that
 * fills the fragment's six toolbar fields from the given source.
 */
package com.pelvirix.zwdz.ui.base;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ToolbarBaseFragment_ViewBinder implements ViewBinder<ToolbarBaseFragment> {
  @Override
  public Unbinder bind(Finder finder, ToolbarBaseFragment target, Object source) {
    return new ToolbarBaseFragment_ViewBinding<>(target, finder, source);
  }
}
