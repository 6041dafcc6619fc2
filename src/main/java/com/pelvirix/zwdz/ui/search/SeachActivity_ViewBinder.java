/*
 * Entry point for binding SeachActivity; bind constructs a SeachActivity_ViewBinding, which does
 * the lookups.
 */
package com.pelvirix.zwdz.ui.search;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SeachActivity_ViewBinder implements ViewBinder<SeachActivity> {
  @Override public Unbinder bind(Finder finder, SeachActivity target, Object source) {
    return new SeachActivity_ViewBinding<>(target, finder, source);
  }
}
