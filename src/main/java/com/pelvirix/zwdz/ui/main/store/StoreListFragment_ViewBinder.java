/*
 * Produces the binder for the store list fragment by building a StoreListFragment view binding
 * over the given target, finder and source.
 */
package com.pelvirix.zwdz.ui.main.store;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StoreListFragment_ViewBinder implements ViewBinder<StoreListFragment> {
  @Override
  public Unbinder bind(Finder finder, final StoreListFragment target,
      Object source) {
    return new StoreListFragment_ViewBinding<>(target, finder, source);
  }
}
