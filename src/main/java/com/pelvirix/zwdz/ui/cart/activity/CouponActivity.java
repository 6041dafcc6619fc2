/*
 * Lists coupons with swipe refresh and paged loading. Refresh reloads the first page and turns
 * load-more back on; load-more asks the adapter for the next page. Each request reports back
 * through a listener that stops the matching spinner. The intent's "from" value picks the mode: in
 * MODE_VIEW the right bar button returns the selected coupon, and otherwise that button does
 * nothing.
 */
package com.pelvirix.zwdz.ui.cart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewStub;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.base.SwipeRefreshBaseActivity;
import com.pelvirix.zwdz.ui.cart.adapter.CouponAdapter;
import com.pelvirix.zwdz.view.SwipeMenuRecyclerView.SwipeMenuRecyclerView;
import com.pelvirix.zwdz.view.xrecyclerview.XRecyclerView;

/**
 * 优惠券的Activity
 */
public class CouponActivity extends SwipeRefreshBaseActivity implements
        XRecyclerView.LoadingListener {

    @Bind(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @Bind(R.id.vs_no_coupon)
    ViewStub emptyViewStub;
    CouponAdapter adapter;
    /**
     * True once emptyViewStub has been inflated; the completion listener checks it so the stub is
     * never inflated twice.
     */
    boolean emptyInflated = false;
    /**
     * Read from the intent in onCreate; a missing extra leaves MODE_SELECT.
     */
    int from = CartActivity.MODE_SELECT;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    public void onSwipeRefresh() {
        adapter.loadFirstPage();
        // Load-more is switched back on after reloading the first page, whatever an earlier call
        // to setLoadMoreEnabled left it at.
        setLoadMoreEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.f_coupon);
        from = getIntent().getIntExtra("from", CartActivity.MODE_SELECT);
        recyclerView.setHasFixedSize(true);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingMoreProgressStyle(25);
        recyclerView.setLoadingListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        String selectedCouponCode = getIntent().getStringExtra("selected");
        // The adapter gets the coupon code to preselect, null if the intent has none, plus a flag
        // that is true only in MODE_VIEW.
        adapter = new CouponAdapter(this, selectedCouponCode, from == CartActivity.MODE_VIEW);
        adapter.setListener(new CouponActivity$1(this));
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.post(new CouponActivity$2(this));
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        adapter.loadNextPage();
    }

    public void setLoadMoreEnabled(boolean canLoadMore) {
        recyclerView.setLoadingMoreEnabled(canLoadMore);
    }

    public void finishWithSelection(String code) {
        if (code == null) {
            showMessage("");
        } else {
            showTip(R.string.app_ok);
        }
    }

    @OnClick({R.id.iv_bar_left, R.id.tv_bar_right})
    void onBarButtonClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_left:
                close(1);
                break;
            case R.id.tv_bar_right:
                if (from == CartActivity.MODE_VIEW) {
                    Intent intent = null;
                    // With no selected coupon the intent stays null, so the caller gets RESULT_OK
                    // with no extras.
                    if (adapter.getSelectedCoupon() != null) {
                        intent = new Intent();
                        Bundle bundle = new Bundle();
                        // The coupon goes under "selected", the same key this screen reads its
                        // preselected code from.
                        bundle.putSerializable("selected", adapter.getSelectedCoupon());
                        intent.putExtras(bundle);
                    }
                    setResult(Activity.RESULT_OK, intent);
                    close(1);
                }
                break;
        }
    }
}
