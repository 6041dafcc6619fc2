/*
 * Lists messages in a swipe-menu list that ZWMsgAdapter fills. onCreate sets the list up for
 * load-more only, loads the first page and starts the spinner. Scrolling to the end calls
 * onLoadMore. onRefresh reloads from the start and turns load-more back on, in case
 * setLoadMoreEnabled had switched it off. openDetail starts the detail screen for a result, and a
 * RESULT_OK reply makes the adapter mark its selected item read.
 */
package com.pelvirix.zwdz.ui.zwmsg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewStub;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.base.SwipeRefreshBaseActivity;
import com.pelvirix.zwdz.bean.ZWMsgPushBean;
import com.pelvirix.zwdz.ui.zwmsg.adapter.ZWMsgAdapter;
import com.pelvirix.zwdz.view.SwipeMenuRecyclerView.SwipeMenuRecyclerView;
import com.pelvirix.zwdz.view.xrecyclerview.XRecyclerView;

public class ZWMsgActivity extends SwipeRefreshBaseActivity implements XRecyclerView.LoadingListener {

	private static final int REQUEST_DETAIL = 100;

	@Bind(R.id.recyclerView)
	SwipeMenuRecyclerView recyclerView;

	@Bind(R.id.vs_no_msg_desc)
	ViewStub noMsgDescStub;

	ZWMsgAdapter adapter;

	/**
	 * Becomes true once the empty-state stub is inflated. The completion listener then toggles
	 * visibility instead of inflating again.
	 */
	boolean emptyInflated = false;
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_zw_msg;
	}

	@Override
	public void onRefresh() {
		adapter.refresh();
		setLoadMoreEnabled(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.zw_msg);

		recyclerView.setHasFixedSize(true);
		recyclerView.setLoadingMoreEnabled(true);
		// The list's own pull refresh stays off, which is why onPullRefresh is empty; refreshing
		// goes through the surrounding swipe layout.
		recyclerView.setPullRefreshEnabled(false);
		recyclerView.setLoadingMoreProgressStyle(25);
		recyclerView.setLoadingListener(this);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new ZWMsgAdapter(this);
		// The listener must be set before the first refresh, so that the completion of that
		// request reaches it.
		adapter.setOnRequestCompletedListener(new ZWMsgActivity$1(this));

		recyclerView.setAdapter(adapter);

		adapter.refresh();
		swipeRefreshLayout.post(new ZWMsgActivity$2(this));
	}

	@OnClick(R.id.iv_bar_left)
	void onBackClick(View view) {
		finishWithAnim(1);
	}

	@Override
	public void onPullRefresh() {

	}

	@Override
	public void onLoadMore() {
		adapter.loadNextPage();
	}

	public void setLoadMoreEnabled(boolean enabled) {
		recyclerView.setLoadingMoreEnabled(enabled);
	}

	/**
	 * Only the id is set on a new bean, so the URL that packageUrl builds depends only on the id.
	 */
	public void openDetail(String url, boolean isRead, String id) {
		ZWMsgPushBean zwMsgPushBean = new ZWMsgPushBean();
		zwMsgPushBean.setId(id);
		Intent intent = ZWMsgDetailActivity.createIntent(
				this,
				zwMsgPushBean.packageUrl(),
				isRead,
				id,
				getString(R.string.title_zwms_detail));
		startActivityForResultWithAnim(intent, REQUEST_DETAIL, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The detail screen returns RESULT_OK only for an unread message whose page fully loaded.
		// Any other result leaves the adapter unchanged.
		if (resultCode == RESULT_OK && REQUEST_DETAIL == requestCode) {
			adapter.markSelectedRead();
		}
	}

}
