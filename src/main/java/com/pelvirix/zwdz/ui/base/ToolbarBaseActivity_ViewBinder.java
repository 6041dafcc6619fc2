/*
 * Binder that ButterKnife uses for ToolbarBaseActivity; each bind call returns a new binding that
 * fills its six toolbar view fields.
 */
package com.pelvirix.zwdz.ui.base;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ToolbarBaseActivity_ViewBinder implements ViewBinder<ToolbarBaseActivity> {
  @Override
  public Unbinder bind(Finder finder, ToolbarBaseActivity target, Object source) {
    return new ToolbarBaseActivity_ViewBinding<>(target, finder, source);
  }
}
