/*
 * Request-completion listener for the banner detail screen; whatever the request code or outcome,
 * it only stops the swipe-refresh spinner.
 */
package com.pelvirix.zwdz.ui.banner.activity;

import com.pelvirix.zwdz.listener.OnRequestCompletedListener;

class BannerDetailActivity$1 implements OnRequestCompletedListener {
	
	BannerDetailActivity$1(BannerDetailActivity activity) {
		this.activity = activity;
	}
	
	public void onRequestCompleted(int requestCode, boolean checkEmpty) {
		activity.setRefreshing(false);
	}
	
	private final BannerDetailActivity activity;
}
