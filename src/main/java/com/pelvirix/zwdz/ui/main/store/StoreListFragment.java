/*
 * Shows stores in a two-column grid with pull-to-refresh and load-more, and passes user actions to
 * a StoreListPresenter. When the page becomes visible with no rows, it first shows cached data if
 * any exists and then reloads from the network; otherwise it reloads directly. The presenter
 * answers through showStoreList and showError, which update the adapter, stop the active indicator
 * and switch load-more by page size.
 */
package com.pelvirix.zwdz.ui.main.store;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.main.StoreModel;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.ui.base.BaseFragment;
import com.pelvirix.zwdz.util.SizeConvertUtil;
import com.pelvirix.zwdz.util.SwipeRefreshHelper;
import com.pelvirix.zwdz.view.xrecyclerview.XRecyclerView;

public class StoreListFragment extends BaseFragment implements StoreListView {

    public static StoreListFragment newInstance() {
        StoreListFragment fragment = new StoreListFragment();
        return fragment;

    }

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.fl_parent)
    FrameLayout fl_parent;

    private StoreListAdapter adapter;
    private SwipeRefreshHelper refreshHelper;
    /**
     * True while the first showStoreList call is expected to carry cached data; that call clears
     * the flag and starts the network reload.
     */
    private boolean loadingFromCache;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_swipe_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected StoreListPresenter newPresenter() {
        return new StoreListPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        setListeners();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only when the page becomes visible and no rows are shown yet, so coming back to a
        // filled page does not reload it.
        if (isVisibleToUser && (adapter == null || adapter.getItemCount() == 0)) {
            // Posting defers the cache check and load to a later message on this thread's loop
            // instead of running inside the visibility callback.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (((StoreListPresenter) presenter).hasCache()) {
                        loadingFromCache = true;
                        ((StoreListPresenter) presenter).loadFromCache();
                    } else {
                        loadingFromCache = false;
                        onReload();
                    }
                }
            });
        }
    }

    private void initViews() {
        refreshHelper = new SwipeRefreshHelper(mSwipeRefreshLayout);
        showErrorView(fl_parent);
        setLoadMoreEnabled(true);
        int padding = SizeConvertUtil.dpToPx(getContext(), 6f);
        recyclerView.setPadding(padding, 0, padding, 0);
        //设置recyclerView的layoutManager
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setHasFixedSize(true);
        adapter = new StoreListAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    private void setListeners() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onReload();
            }
        });

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onLoadMore() {
                ((StoreListPresenter) presenter).loadNextPage();
            }
        });
    }

    public void setLoadMoreEnabled(boolean enable) {
        recyclerView.setLoadingMoreEnabled(enable);
    }

    @Override
    protected void onReload() {
        // Load-more stays off during a reload so no next-page request starts from the old page
        // count; showStoreList turns it back on after a full page.
        setLoadMoreEnabled(false);
        ((StoreListPresenter) presenter).reload();
    }

    @Override
    public void showStoreList(StoreModel storeModel, int page) {
        if (storeModel != null) {
            int size = storeModel.getList().size();
            // A page shorter than PAGE_SIZE is taken as the last one: with PAGE_SIZE 14, a page of
            // 9 stores turns load-more off, and a page of 14 keeps it on.
            if (size < StoreListPresenter.PAGE_SIZE) {
                setLoadMoreEnabled(false);
            } else {
                setLoadMoreEnabled(true);
            }
            // Page 1 replaces all rows and ends the pull-to-refresh spinner; later pages end the
            // load-more footer and append only when non-empty.
            if (page == 1) {
                refreshHelper.setRefreshing(false);
                adapter.setItems(storeModel.getList());
            } else {
                recyclerView.loadMoreComplete();
                if (size > 0) {
                    adapter.appendItems(storeModel.getList());
                }
            }
        }
        // After a cache load, a non-null result clears the error state and shows the refresh
        // spinner while onReload fetches fresh data. The flag is cleared first, so that network
        // answer takes the else branch.
        if (loadingFromCache) {
            if (storeModel != null) {
                releaseErrorHelper();
                refreshHelper.setRefreshing(true);
            }
            loadingFromCache = false;
            onReload();
        } else {
            releaseErrorHelper();
        }
    }

    @Override
    public void showError(int page) {
        showErrorPanel();
        if (page == 1) {
            refreshHelper.setRefreshing(false);
        } else {
            recyclerView.loadMoreComplete();
        }
    }
}
