/*
 * Gives ButterKnife a way to bind a ShareBoardDialog: it builds a ShareBoardDialog_ViewBinding
 * from the finder, target and source it is given.
 */
package com.pelvirix.zwdz.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareBoardDialog_ViewBinder implements ViewBinder<ShareBoardDialog> {
  @Override
  public Unbinder bind(
      Finder finder, ShareBoardDialog target, Object source) {
    return new ShareBoardDialog_ViewBinding<>(target, finder, source);
  }
}
