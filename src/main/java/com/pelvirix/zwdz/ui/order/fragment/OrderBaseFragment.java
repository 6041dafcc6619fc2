/*
 * Shared base for order tabs. It supplies a layout with a ListView and an empty-state ViewStub,
 * calls the Glide manager's c or e as the scroll state changes, and defers the first load until
 * the tab is visible. Subclasses create and attach their adapter in setupAdapter, which runs from
 * onViewCreated, and fetch orders in loadData. needsLoad keeps the deferred fetch from repeating,
 * and emptyViewShown records whether the stub has been inflated.
 */
package com.pelvirix.zwdz.ui.order.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.base.SwipeRefreshBaseFragment;

public abstract class OrderBaseFragment extends SwipeRefreshBaseFragment {
    @Bind(R.id.listView) protected ListView listView;
    @Bind(R.id.vs_order_empty) ViewStub emptyViewStub;

    protected TextView actionView;

    protected boolean needsLoad = true;
    /**
     * A ViewStub can inflate only once, so subclasses check this flag to choose between inflating
     * and just toggling visibility.
     */
    protected boolean emptyViewShown = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_order;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A fling calls c on the fragment's Glide manager; idle and touch scrolling both
                // call e.
                switch (scrollState){
                    case SCROLL_STATE_FLING:
                        Glide.with(OrderBaseFragment.this).c();
                        break;
                    case SCROLL_STATE_IDLE:
                    case SCROLL_STATE_TOUCH_SCROLL:
                        Glide.with(OrderBaseFragment.this).e();
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Runs after super has bound listView, so subclasses can attach their adapter to it.
        setupAdapter();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && needsLoad){
            // The Handler uses the calling thread's looper, so loadData runs after the current
            // message finishes. needsLoad is cleared once that load has run, so later visibility
            // changes do not refetch.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    loadData();
                    needsLoad = false;
                }
            });
        }
    }

    public abstract void setupAdapter();

    public abstract void loadData();
}
