/*
 * Shows the orders with status "3" in a swipe-to-refresh RecyclerView inside the order pager. It
 * loads the first time the page becomes visible, and again on pull-to-refresh, on reload or on a
 * matching OrderRefEvent. Each of these goes through requestOrders or refreshOrders to
 * OrderAlreadyPayPresenter.loadOrders, and the answer comes back through showOrders or
 * showLoadError. The adapter's items and the scroll position are saved with the instance state and
 * put back in onViewCreated. Row actions open the comment, shipment-tracking or order-detail
 * screens; for comments, the presenter first gathers the order's body rows.
 */
package com.pelvirix.zwdz.ui.order;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.shopcart.OrderBodyModel;
import com.pelvirix.zwdz.model.shopcart.OrderModel;
import com.pelvirix.zwdz.model.shopcart.OrderViewType;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.ui.base.BaseFragment;
import com.pelvirix.zwdz.ui.login.LoginPresenter;
import com.pelvirix.zwdz.ui.me.CommentActivity;
import com.pelvirix.zwdz.ui.ship.ShipDetailActivity;
import com.pelvirix.zwdz.util.SwipeRefreshHelper;

import java.util.ArrayList;
import java.util.List;

public class OrderAlreadyPayFragment extends BaseFragment implements OrderAlreadyPayView {
    /**
     * Status string sent with every order request and matched against OrderRefEvent.status.
     */
    public static final String PAY_STATUS = "3";

    @BindView(R.id.fl_parent)
    FrameLayout fl_parent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    OrderAdapter adapter;
    /**
     * Set by the first successful load and never reset. It stops visibility changes from reloading
     * and decides whether requestOrders shows the refresh spinner.
     */
    private boolean loaded;
    private SwipeRefreshHelper refreshHelper;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        initRefreshListener();

        // Restoring needs the adapter that initRecyclerView just built. The loaded flag is not
        // saved, so the page still requests fresh data when it next becomes visible.
        if (savedInstanceState != null) {
            ArrayList<OrderViewType> orders = savedInstanceState.getParcelableArrayList("OrderModel");
            adapter.setItems(orders);
            recyclerView.scrollToPosition(savedInstanceState.getInt("lastVisiblePosition"));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A failed load leaves loaded false, so showing the page again retries. The request runs
        // 100 ms later through a Handler on the calling thread, not inside this callback.
        if (isVisibleToUser && !loaded) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestOrders();
                }
            }, 100);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("OrderModel", adapter.getItems());
        outState.putInt("lastVisiblePosition", ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_swipe_list;
    }

    protected OrderAlreadyPayPresenter newPresenter() {
        return new OrderAlreadyPayPresenter(this);
    }

    private void initRecyclerView() {
        showErrorView(fl_parent);
        refreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.window_bg_normal));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new OrderAdapter(this, PAY_STATUS);
        adapter.setAlreadyPayListener(listener);
        recyclerView.setAdapter(adapter);
    }

    private void initRefreshListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestOrders();
            }
        });
    }

    private void requestOrders() {
        // Only an already loaded list shows the pull-to-refresh spinner; the first load leaves it
        // off.
        if (loaded)
            refreshHelper.setRefreshing(true);
        ((OrderAlreadyPayPresenter) presenter).loadOrders(PAY_STATUS);
    }

    @Override
    protected void onReload() {
        requestOrders();
    }

    @Override
    public void showOrders(List<OrderModel> orders) {
        loaded = true;
        releaseErrorHelper();
        refreshHelper.setRefreshing(false);
        // The raw cast needs the presenter's list to be an ArrayList at run time.
        adapter.setOrders((ArrayList) orders);
    }

    @Override
    public void showLoadError() {
        showErrorPanel();
        refreshHelper.setRefreshing(false);
    }

    /**
     * Set as a field initializer, so the listener exists before initRecyclerView hands it to the
     * adapter.
     */
    OrderAdapter.OnAlreadyPayListener listener = new OrderAdapter.OnAlreadyPayListener() {
        @Override
        public void onComment(String orderId) {
            ((OrderAlreadyPayPresenter) presenter).loadOrderBodies(adapter.getItems(), orderId);
        }

        @Override
        public void onTrackShip(String orderId) {
            ShipDetailActivity.start(getActivity(), orderId);
        }

        @Override
        public void onViewDetail(String orderId) {
            OrderDetailActivity.start(getActivity(), orderId, PAY_STATUS);
        }
    };

    @Override
    public void showComments(List<OrderBodyModel> bodies) {
        CommentActivity.start(getActivity(), bodies);
    }

    @Override
    public void refreshOrders() {
        // Unlike requestOrders, this always shows the spinner, even before the first load.
        refreshHelper.setRefreshing(true);
        ((OrderAlreadyPayPresenter) presenter).loadOrders(PAY_STATUS);
    }

    @Override
    public void onEvent(Object o) {
        // Events arrive on the main thread through the presenter's RxBus subscription. A login
        // reloads and a logout shows the relogin state. An OrderRefEvent refreshes only when its
        // status equals PAY_STATUS, so "-1" events are ignored here.
        if (o instanceof LoginPresenter.LoginEvent) {
            showReloadState();
            triggerReload();
        } else if (o instanceof LoginPresenter.LoginoutEvent) {
            showReloginState();
        } else if (o instanceof MyOrderPresenter.OrderRefEvent) {
            if (TextUtils.equals(((MyOrderPresenter.OrderRefEvent) o).status, PAY_STATUS)) {
                refreshOrders();
            }
        }
    }
}
