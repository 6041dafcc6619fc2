/*
 * Produces the row binder for the store list by building a StoreHolder view binding over the given
 * target, finder and source.
 */
package com.pelvirix.zwdz.ui.main.store;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StoreListAdapter$StoreHolder_ViewBinder implements ViewBinder<StoreListAdapter.StoreHolder> {
  @Override
  public Unbinder bind(Finder finder, final StoreListAdapter.StoreHolder target,
      Object source) {
    return new StoreListAdapter$StoreHolder_ViewBinding<>(target, finder, source);
  }
}
