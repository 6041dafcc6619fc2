/*
 * Shows one order's details in a vertical list: onCreate reads the order id from the launching
 * intent and builds an OrderDetailAdapter with it, and a swipe gesture reloads through that
 * adapter until a load succeeds.
 */
package com.pelvirix.zwdz.ui.order.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.base.SwipeRefreshBaseActivity;
import com.pelvirix.zwdz.listener.OnRequestCompletedListener;
import com.pelvirix.zwdz.ui.order.adapter.OrderDetailAdapter;

public class OrderDetailActivity extends SwipeRefreshBaseActivity {

    private OrderDetailAdapter adapter;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void onRefresh() {
        adapter.loadData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.order_detail);

        // getStringExtra yields null when the launcher set no "orderId" extra, and the adapter
        // receives that null.
        String orderId = getIntent().getStringExtra("orderId");

        adapter = new OrderDetailAdapter(orderId, this);
        adapter.setListener(new OnRequestCompletedListener() {
            @Override
            public void onRequestCompleted(int state, boolean success) {
                setRefreshing(false);
                // After a successful load, swipe-to-refresh is switched off for the rest of the
                // screen's life; after a failure it stays on so the user can pull to retry.
                if (success) {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.iv_bar_left})
    void onBackClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bar_left:
                closePage(1);
                break;
        }
    }
}
