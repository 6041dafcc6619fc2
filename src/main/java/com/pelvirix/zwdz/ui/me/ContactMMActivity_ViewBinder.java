/*
 * Factory for the customer service screen's bindings; bind returns the binding that wires up the
 * call button.
 */
package com.pelvirix.zwdz.ui.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContactMMActivity_ViewBinder implements ViewBinder<ContactMMActivity> {
  @Override public Unbinder bind(Finder finder, ContactMMActivity target,
      Object source) {
    return new ContactMMActivity_ViewBinding<>(target, finder, source);
  }
}
