/*
 * Handles each finished adapter request in two steps: it stops the progress indicator that matches
 * the request, then switches between the message list and the empty-state text.
 */
package com.pelvirix.zwdz.ui.zwmsg.activity;

import android.view.View;
import android.widget.TextView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.listener.OnRequestCompletedListener;

class ZWMsgActivity$1 implements OnRequestCompletedListener {
  final ZWMsgActivity activity;

  ZWMsgActivity$1(ZWMsgActivity activity) {
    this.activity = activity;
  }

  public void onRequestCompleted(int requestCode, boolean isResultEmpty) {
    // Code 10 stops both the swipe-refresh spinner and the list's load-more footer. Codes 11 and
    // 12 only close the loading dialog.
    switch (requestCode) {
      case 10:
        this.activity.setRefreshing(false);
        this.activity.recyclerView.refreshComplete();
        break;
      case 11:
      case 12:
        this.activity.dismissLoadingDialog();
        break;
    }
    // An empty result shows the empty state only when the adapter holds no items at all. For
    // example, with 20 items already listed, the list stays visible.
    if (isResultEmpty) {
      if (this.activity.adapter.getItemCount() > 0) {
        this.activity.swipeRefreshLayout.setVisibility(View.VISIBLE);
        if (this.activity.emptyInflated) {
          this.activity.noMsgDescStub.setVisibility(View.GONE);
          return;
        }
        return;
      }
      if (this.activity.emptyInflated) {
        this.activity.noMsgDescStub.setVisibility(View.VISIBLE);
      } else {
        // The stub is inflated only once. After that, emptyInflated makes later calls toggle its
        // visibility instead, because a ViewStub cannot be inflated twice.
        View stub = this.activity.noMsgDescStub.inflate();
        this.activity.emptyInflated = true;
        ((TextView) stub.findViewById(R.id.tv_lazy_des)).setText(R.string.zwmsg_empty_desc);
      }
      this.activity.swipeRefreshLayout.setVisibility(View.GONE);
      return;
    }
    this.activity.swipeRefreshLayout.setVisibility(View.VISIBLE);
    if (this.activity.emptyInflated) {
      this.activity.noMsgDescStub.setVisibility(View.GONE);
    }
  }
}
