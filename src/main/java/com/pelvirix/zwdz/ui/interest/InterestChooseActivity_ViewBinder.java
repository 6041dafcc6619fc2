/*
 * Factory used by Butter Knife to bind an InterestChooseActivity. It returns an
 * InterestChooseActivity_ViewBinding that unbinds the views later.
 */
package com.pelvirix.zwdz.ui.interest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InterestChooseActivity_ViewBinder implements ViewBinder<InterestChooseActivity> {
  @Override
  public Unbinder bind(Finder finder, InterestChooseActivity target, Object source) {
    return new InterestChooseActivity_ViewBinding<>(target, finder, source);
  }
}
