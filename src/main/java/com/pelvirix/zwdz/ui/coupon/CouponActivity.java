/*
 * Shows the user's coupons in a paged list with pull-to-refresh and load-more. CouponPresenter
 * loads the data and calls back into showCoupons or onLoadFailed with the page number. The
 * activity is launched through startForResult with the currently selected coupon and a mode. In
 * mode 2 the adapter allows picking a coupon, and the toolbar's right-hand text returns the chosen
 * coupon to the caller. A login event reloads the list, and a logout event shows the relogin
 * prompt.
 */
package com.pelvirix.zwdz.ui.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.coupon.CouponBean;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity;
import com.pelvirix.zwdz.ui.login.LoginPresenter;
import com.pelvirix.zwdz.util.SwipeRefreshHelper;
import com.pelvirix.zwdz.view.xrecyclerview.XRecyclerView;

public class CouponActivity extends ToolbarBaseActivity implements CouponView, XRecyclerView.LoadingListener {
    /**
     * Read from EXTRA_FROM. Only the value 2 enables selection and returning a result; any other
     * value is browse-only.
     */
    int pickMode = 1;
    public final static String EXTRA_SELECTED = "selected";
    public final static String EXTRA_FROM = "from";
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rl_parent)
    RelativeLayout rl_parent;

    CouponAdapter adapter;
    SwipeRefreshHelper refreshHelper;

    public static void startForResult(Activity activity, String selected, int from, int requestCode) {
        Intent intent = new Intent(activity, CouponActivity.class);
        intent.putExtra(EXTRA_SELECTED, selected);
        intent.putExtra(EXTRA_FROM, from);
        activity.startActivityForResult(intent, requestCode);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_toolbar_sxlist;
    }

    @Override
    protected CouponPresenter createPresenter() {
        return new CouponPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.f_coupon);
        setNavigationIcon(R.mipmap.ic_back);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The error view is placed below the app bar and fills the rest of rl_parent, so it does
        // not cover the toolbar.
        params.addRule(RelativeLayout.BELOW, R.id.appBar);
        showErrorView(rl_parent, params);
        refreshHelper = new SwipeRefreshHelper(mSwipeRefreshLayout);
        pickMode = getIntent().getIntExtra(EXTRA_FROM, 1);

        recyclerView.setHasFixedSize(true);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.window_background));
        // Load-more starts enabled, and showCoupons turns it off once a page comes back short.
        setLoadMoreEnabled(true);
        recyclerView.setLoadingListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        String selected = getIntent().getStringExtra(EXTRA_SELECTED);
        adapter = new CouponAdapter(this, selected,pickMode == 2);
        recyclerView.setAdapter(adapter);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onReload();
            }
        });
        ((CouponPresenter) presenter).refresh();
    }

    @Override
    protected void onReload() {
        // Load-more is turned off during a full refresh, so reaching the bottom cannot request the
        // next page while page 1 reloads; showCoupons turns it back on when a full page arrives.
        setLoadMoreEnabled(false);
        ((CouponPresenter) presenter).refresh();
    }

    @Override
    public void onLoadMore() {
        ((CouponPresenter) presenter).loadNextPage();
    }

    public void setLoadMoreEnabled(boolean enable) {
        recyclerView.setLoadingMoreEnabled(enable);
    }

    @OnClick(R.id.tv_bar_right)
    void onClick(View v) {
        // Outside pick mode the right-hand bar text does nothing.
        if (pickMode == 2) {
            Intent intent = new Intent();
            // With nothing selected the result is still RESULT_OK but has no EXTRA_SELECTED, so
            // callers must handle an OK result without that extra.
            if (adapter.getSelectedCoupon() != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable(EXTRA_SELECTED, adapter.getSelectedCoupon());
                intent.putExtras(bundle);
            }
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    @Override
    public void showCoupons(CouponBean bean, int page) {
        releaseErrorHelper();
        if (bean.getList() != null) {
            // Example: exactly 20 items keeps load-more on, so one more request is made; if that
            // page returns 0 items, load-more is turned off.
            int count = bean.getList().size();
            // a page shorter than 20 items is the last one
            if (count < 20) {
                setLoadMoreEnabled(false);

            } else {
                setLoadMoreEnabled(true);
            }
            // Page 1 replaces the list and stops the pull-to-refresh spinner; later pages add to
            // the list and stop the load-more footer.
            if (page == 1) {
                // The Done text appears only when there is at least one coupon to choose.
                if (count > 0 && pickMode == 2) {
                    setRightText(R.string.done);
                }
                refreshHelper.setRefreshing(false);
                adapter.setCoupons(bean.getList());

            } else {
                recyclerView.loadMoreComplete();

                if (count > 0) {
                    adapter.addCoupons(bean.getList());
                }
            }
        } else if (page == 1) {
            refreshHelper.setRefreshing(false);
        } else {
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onLoadFailed(int page) {
        // The reload state is shown for a failure on any page; the page number only decides which
        // loading indicator to stop.
        showReloadState();
        if (page == 1) {
            refreshHelper.setRefreshing(false);
        } else {
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onDeleteSucceeded() {

    }

    @Override
    public void onCouponRemoved(CouponBean.CouponEntity removedCoupon, int position) {
        // The presenter reports the coupon together with its former index, and the adapter inserts
        // it back at that index.
        adapter.addCoupon(removedCoupon,position);
    }

    @Override
    public void onEventReceived(Object event) {
        // After login the list is reloaded through the reload state; after logout the relogin
        // prompt is shown instead.
        if(event instanceof LoginPresenter.LoginEvent){
            showReloadState();
            triggerReload();
        }else if(event instanceof LoginPresenter.LoginoutEvent){
            showReloginState();
        }
    }
}
