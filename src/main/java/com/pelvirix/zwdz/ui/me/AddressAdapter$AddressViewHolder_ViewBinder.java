/*
 * Bridges the binding library to address rows: bind passes target, finder and source to the row's
 * binding class and returns it as the Unbinder.
 */
package com.pelvirix.zwdz.ui.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddressAdapter$AddressViewHolder_ViewBinder implements ViewBinder<AddressAdapter.AddressViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AddressAdapter.AddressViewHolder target, Object source) {
    return new AddressAdapter$AddressViewHolder_ViewBinding<>(target, finder, source);
  }
}
