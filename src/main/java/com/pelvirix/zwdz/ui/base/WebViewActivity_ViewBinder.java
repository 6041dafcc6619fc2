/*
 * Binder that ButterKnife uses for WebViewActivity; each bind call creates a new
 * WebViewActivity_ViewBinding for the given target and source.
 */
package com.pelvirix.zwdz.ui.base;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebViewActivity_ViewBinder implements ViewBinder<WebViewActivity> {
  @Override
  public Unbinder bind(Finder finder, WebViewActivity target, Object source) {
    return new WebViewActivity_ViewBinding<>(target, finder, source);
  }
}
