/*
 * Creates a MyInterestActivity_ViewBinding for the activity, so binding returns an Unbinder that
 * later clears the same fields.
 */
package com.pelvirix.zwdz.ui.interest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyInterestActivity_ViewBinder implements ViewBinder<MyInterestActivity> {
  @Override
  public Unbinder bind(Finder finder, MyInterestActivity target, Object source) {
    return new MyInterestActivity_ViewBinding<>(target, finder, source);
  }
}
