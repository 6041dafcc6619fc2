/*
 * Connects the binding library to the address form: bind passes target, finder and source into its
 * binding class and returns that as the Unbinder.
 */
package com.pelvirix.zwdz.ui.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddressAddActivity_ViewBinder implements ViewBinder<AddressAddActivity> {
  @Override
  public Unbinder bind(Finder finder, AddressAddActivity target, Object source) {
    return new AddressAddActivity_ViewBinding<>(target, finder, source);
  }
}
