/*
 * Factory used by Butter Knife to bind a PickPhotoActivity. It returns a
 * PickPhotoActivity_ViewBinding whose unbind() releases the views.
 */
package com.pelvirix.zwdz.ui.imgselect;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PickPhotoActivity_ViewBinder implements ViewBinder<PickPhotoActivity> {
  @Override
  public Unbinder bind(Finder finder, PickPhotoActivity target, Object source) {
    return new PickPhotoActivity_ViewBinding<>(target, finder, source);
  }
}
