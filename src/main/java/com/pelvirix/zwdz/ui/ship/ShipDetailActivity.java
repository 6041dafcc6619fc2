/*
 * Shows one order's shipping detail as a list. start puts the order id in the intent, onCreate
 * reads it, sets up the list and pull-to-refresh, and starts a load. The first load and every pull
 * go through onReload to ShipDetailPresenter.loadDetail, which answers with showDetail or
 * showDetailError. Login and logout events reach onEvent through the presenter.
 */
package com.pelvirix.zwdz.ui.ship;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.ship.ShipDetailModel;
import com.pelvirix.zwdz.mvp.IPresenter;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity;
import com.pelvirix.zwdz.ui.login.LoginPresenter;
import com.pelvirix.zwdz.util.SwipeRefreshHelper;

/**
 * 物流信息详情Activity
 */
public class ShipDetailActivity extends ToolbarBaseActivity implements ShipDetailView {

    /**
     * Intent extra key for the order id. start writes it and onCreate reads it, so both must use
     * this same key.
     */
    private static final String ORDER_ID_EXTRA = "orderId";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rl_parent)
    RelativeLayout rl_parent;

    SwipeRefreshHelper refreshHelper;
    ShipDetailAdapter adapter;
    private String orderId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_toolbar_slist;
    }

    /**
     * Returns the concrete presenter type, because onReload casts presenter back to
     * ShipDetailPresenter and relies on createPresenter returning this.
     */
    protected ShipDetailPresenter buildPresenter() {
        return new ShipDetailPresenter(this);
    }

    @Override
    protected IPresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Opens this screen for the given order. A null orderId makes onCreate read null, and
     * loadDetail then sends null as the order_id value.
     */
    public static void start(Activity activity,String orderId) {
        Intent intent = new Intent(activity, ShipDetailActivity.class);
        intent.putExtra(ORDER_ID_EXTRA, orderId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ship_title);
        setNavigationIcon(R.mipmap.ic_back);

        orderId =getIntent().getStringExtra(ORDER_ID_EXTRA);

        refreshHelper=new SwipeRefreshHelper(mSwipeRefreshLayout);

        recyclerView.setHasFixedSize(true);
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new ShipDetailAdapter();
        recyclerView.setAdapter(adapter);
        // A pull reloads through the same path as the first load, so a refresh asks for the same
        // orderId again.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onReload();
            }
        });

        // Loads at once. The list stays empty until showDetail supplies a model, because the
        // adapter reports zero items while its model is null.
        onReload();
    }

    @Override
    protected void onReload() {
        ((ShipDetailPresenter)presenter).loadDetail(orderId);
    }

    @Override
    public void showDetail(ShipDetailModel model) {
        releaseErrorHelper();
        adapter.setModel(model);
    }

    @Override
    public void showDetailError() {
        showErrorPanel();
    }

    @Override
    public void onEvent(Object event) {
        // A login reloads this order, while a logout switches to the relogin state without
        // loading.
        if (event instanceof LoginPresenter.LoginEvent) {
            showReloadState();
            triggerReload();
        } else if (event instanceof LoginPresenter.LoginoutEvent) {
            showReloginState();
        }
    }
}
