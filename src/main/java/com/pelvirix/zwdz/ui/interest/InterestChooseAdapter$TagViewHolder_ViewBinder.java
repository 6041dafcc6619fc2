/*
 * Factory used by Butter Knife to bind an InterestChooseAdapter.TagViewHolder. The '$' in the
 * class name follows the nested class's binary name.
 */
package com.pelvirix.zwdz.ui.interest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InterestChooseAdapter$TagViewHolder_ViewBinder implements ViewBinder<InterestChooseAdapter.TagViewHolder> {
  @Override
  public Unbinder bind(Finder finder, InterestChooseAdapter.TagViewHolder target,
                                            Object source) {
    return new InterestChooseAdapter$TagViewHolder_ViewBinding<>(target, finder, source);
  }
}
