/*
 * ButterKnife's entry point for ZWMsgAdapter.ViewHolder: bind returns a
 * ZWMsgAdapter$ViewHolder_ViewBinding that fills the holder's views from source.
 */
package com.pelvirix.zwdz.ui.zwmsg;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZWMsgAdapter$ViewHolder_ViewBinder implements ViewBinder<ZWMsgAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ZWMsgAdapter.ViewHolder target, Object source) {
    return new ZWMsgAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
