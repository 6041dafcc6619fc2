/*
 * Completion listener for coupon requests. Code 10 ends a refresh and 11 ends a load-more. When
 * checkEmpty is set, it switches between the list and an empty-state view according to the
 * adapter's item count; otherwise it always shows the list.
 */
package com.pelvirix.zwdz.ui.cart.activity;

import android.view.View;
import android.widget.TextView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.listener.OnRequestCompletedListener;

class CouponActivity$1 implements OnRequestCompletedListener {
	
	CouponActivity$1(CouponActivity activity) {
		this.activity = activity;
	}
	
	public void onRequestCompleted(int requestCode, boolean checkEmpty) {
		if (requestCode == 10) {
			activity.setRefreshing(false);
		} else if (requestCode == 11) {
			activity.loadMoreComplete();
		}
		if (checkEmpty) {
			if (activity.adapter.getItemCount() > 0) {
				activity.swipeRefreshLayout.setVisibility(View.VISIBLE);
				if (activity.emptyInflated) {
					activity.emptyViewStub.setVisibility(View.GONE);
				}
			} else {
				// ViewStub.inflate works only once. The first empty result inflates the stub and
				// sets the hint text; later ones show the inflated view through the stub's
				// setVisibility.
				if (!activity.emptyInflated) {
					View view = activity.emptyViewStub.inflate();
					activity.emptyInflated = true;
					TextView tvDesc = (TextView) view.findViewById(R.id.tv_lazy_des);
					tvDesc.setText(R.string.no_coupon_desc);
				} else {
					activity.emptyViewStub.setVisibility(View.VISIBLE);
				}
				// The refresh layout wraps the list, so hiding it leaves only the empty view on
				// screen.
				activity.swipeRefreshLayout.setVisibility(View.GONE);
			}
		} else {
			activity.swipeRefreshLayout.setVisibility(View.VISIBLE);
			if (activity.emptyInflated) {
				activity.emptyViewStub.setVisibility(View.GONE);
			}
		}
	}
	
	private final CouponActivity activity;
}
