/*
 * Posted by onCreate to the swipe layout, so the refresh spinner is turned on after the view is
 * attached.
 */
package com.pelvirix.zwdz.ui.zwmsg.activity;

class ZWMsgActivity$2 implements Runnable {
  final ZWMsgActivity activity;

  ZWMsgActivity$2(ZWMsgActivity activity) {
    this.activity = activity;
  }

  public void run() {
    this.activity.setRefreshing(true);
  }
}
