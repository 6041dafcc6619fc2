/*
 * Subscriber for the token refresh that subscribeUnread starts. A successful result calls
 * markMessageRead again, which resends the mark-read request. Completion and errors are ignored.
 */
package com.pelvirix.zwdz.ui.zwmsg.activity;

import com.pelvirix.zwdz.bean.BaseBean;

import rx.Subscriber;

class ZWMsgDetailActivity$2 extends Subscriber {

	final ZWMsgDetailActivity activity;

	ZWMsgDetailActivity$2(final ZWMsgDetailActivity activity) {
		super();
		this.activity = activity;
	}

	public void onCompleted() {
	}

	public void onError(Throwable e) {
	}

	public void onNext(Object response) {
		// Assumes each emitted item is a BaseBean; any other type fails the cast.
		this.handleResult((BaseBean) response);
	}

	public void handleResult(BaseBean result) {
		if (result.isSuccess()) {
			this.activity.markMessageRead();
		}
	}
}
