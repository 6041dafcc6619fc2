/*
 * Debounced click listener that the view binder sets on the back button; each accepted click
 * passes the clicked view to the activity's onBackClick.
 */
package com.pelvirix.zwdz.ui.zwmsg.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ZWMsgActivity$$ViewBinder$1 extends DebouncingOnClickListener {
  final ZWMsgActivity$$ViewBinder binder;
  final ZWMsgActivity target;

  ZWMsgActivity$$ViewBinder$1(ZWMsgActivity$$ViewBinder binder, ZWMsgActivity zWMsgActivity) {
    this.binder = binder;
    this.target = zWMsgActivity;
  }

  public void doClick(View view) {
    this.target.onBackClick(view);
  }
}
