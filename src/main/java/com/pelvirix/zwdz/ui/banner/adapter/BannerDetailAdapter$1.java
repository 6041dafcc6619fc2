/*
 * Network callback for a banner detail request. It parses the whole response body into a
 * BannerDetailBean; on success it stores the bean in the adapter, redraws and reports completion.
 * A failed call or an unsuccessful bean goes to the adapter's error path.
 */
package com.pelvirix.zwdz.ui.banner.adapter;

import com.zhy.http.okhttp.callback.Callback;
import com.pelvirix.zwdz.bean.BannerDetailBean;

import okhttp3.Call;
import okhttp3.Response;

class BannerDetailAdapter$1 extends Callback {
	
	BannerDetailAdapter$1(BannerDetailAdapter adapter) {
		this.adapter = adapter;
	}
	
	public Object parseNetworkResponse(Response response) throws Exception {
		return BannerDetailBean.syncParse(response.body().string());
	}
	
	public void onError(Call call, Exception e) {
		adapter.showError();
	}
	
	public void onResponse(Object response) {
		BannerDetailBean detailbean = (BannerDetailBean) response;
		if (!detailbean.isSuccess()) {
			adapter.showError();
		} else {
			adapter.setBean(detailbean);
			adapter.notifyDataSetChanged();
			adapter.listener.onRequestCompleted(0, true);
		}
	}
	
	private final BannerDetailAdapter adapter;
}
