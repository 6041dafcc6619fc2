/*
 * Implements ButterKnife's ViewBinder for ErrorAndLoadingHelper by creating an
 * ErrorAndLoadingHelper_ViewBinding, which fills the target's fields from the given source.
 */
package com.pelvirix.zwdz.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ErrorAndLoadingHelper_ViewBinder implements ViewBinder<ErrorAndLoadingHelper> {
  @Override public Unbinder bind(Finder finder, ErrorAndLoadingHelper target, Object source) {
    return new ErrorAndLoadingHelper_ViewBinding<>(target, finder, source);
  }
}
