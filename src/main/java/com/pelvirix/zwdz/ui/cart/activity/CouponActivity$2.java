/*
 * Runnable posted at creation that turns the refresh state on through the activity's
 * setRefreshing.
 */
package com.pelvirix.zwdz.ui.cart.activity;

class CouponActivity$2 implements Runnable {
	
	CouponActivity$2(CouponActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		activity.setRefreshing(true);
	}
	
	private final CouponActivity activity;
}
