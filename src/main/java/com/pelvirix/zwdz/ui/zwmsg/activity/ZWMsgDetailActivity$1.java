/*
 * Callback for the mark-read request. It parses the response body into SetZWMsgUnreadBean. When
 * the bean reports failure and isExpired is true, it calls subscribeUnread, which refreshes the
 * token and, on success, retries markMessageRead. Network errors are ignored.
 */
package com.pelvirix.zwdz.ui.zwmsg.activity;

import com.zhy.http.okhttp.callback.Callback;
import com.pelvirix.zwdz.bean.SetZWMsgUnreadBean;

import okhttp3.Call;
import okhttp3.Response;

class ZWMsgDetailActivity$1 extends Callback {
  final ZWMsgDetailActivity activity;

  ZWMsgDetailActivity$1(ZWMsgDetailActivity activity) {
    this.activity = activity;
  }

  public Object parseNetworkResponse(Response response) throws Exception {
    return SetZWMsgUnreadBean.syncParse(response.body().string());
  }

  public void onError(Call call, Exception e) {}

  public void onResponse(Object response) {
    SetZWMsgUnreadBean bean = (SetZWMsgUnreadBean) response;
    if (!bean.isSuccess() && bean.isExpired()) {
      this.activity.subscribeUnread();
    }
  }
}
