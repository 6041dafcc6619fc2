/*
 * Supplies ButterKnife with a binder for ZWMainActivity that builds a ZWMainActivity_ViewBinding
 * for the given target and source.
 */
package com.pelvirix.zwdz.ui.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZWMainActivity_ViewBinder implements ViewBinder<ZWMainActivity> {
  @Override public Unbinder bind(Finder finder, ZWMainActivity target, Object source) {
    return new ZWMainActivity_ViewBinding<>(target, finder, source);
  }
}
