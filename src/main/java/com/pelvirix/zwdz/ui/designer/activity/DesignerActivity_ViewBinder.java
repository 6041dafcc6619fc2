/*
 * Gives ButterKnife the binding for a DesignerActivity: bind creates a
 * DesignerActivity_ViewBinding that finds its views and attaches their listeners.
 */
package com.pelvirix.zwdz.ui.designer.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DesignerActivity_ViewBinder implements ViewBinder<DesignerActivity> {
  @Override
  public Unbinder bind(Finder finder, DesignerActivity target, Object source) {
    return new DesignerActivity_ViewBinding<>(target, finder, source);
  }
}
