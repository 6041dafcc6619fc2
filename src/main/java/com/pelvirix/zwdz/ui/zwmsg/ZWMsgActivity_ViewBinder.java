/*
 * ButterKnife's entry point for ZWMsgActivity: bind returns a ZWMsgActivity_ViewBinding that fills
 * the activity's view fields from source.
 */
package com.pelvirix.zwdz.ui.zwmsg;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZWMsgActivity_ViewBinder implements ViewBinder<ZWMsgActivity> {
  @Override
  public Unbinder bind(Finder finder, ZWMsgActivity target, Object source) {
    return new ZWMsgActivity_ViewBinding<>(target, finder, source);
  }
}
