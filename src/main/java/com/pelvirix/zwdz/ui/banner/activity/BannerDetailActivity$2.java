/*
 * Runnable that turns the swipe-refresh spinner on when run; the activity posts it to the refresh
 * layout's queue.
 */
package com.pelvirix.zwdz.ui.banner.activity;

class BannerDetailActivity$2 implements Runnable {
	
	BannerDetailActivity$2(BannerDetailActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		activity.swipeRefreshLayout.setRefreshing(true);
	}
	
	private final BannerDetailActivity activity;
}
