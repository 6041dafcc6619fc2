/*
 * Shows a paged two-column grid of recommended items, taking its source URL and bar title from the
 * launching intent. RecommendListAdapter fetches the pages: refresh loads from the start, and the
 * list's load-more callback asks for the next page. A shared completion listener uses the request
 * id to decide which indicator to stop.
 */
package com.pelvirix.zwdz.ui.product.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.base.SwipeRefreshBaseActivity;
import com.pelvirix.zwdz.listener.OnRequestCompletedListener;
import com.pelvirix.zwdz.ui.product.adapter.RecommendListAdapter;
import com.pelvirix.zwdz.view.xrecyclerview.XRecyclerView;

public class RecommendListActivity extends SwipeRefreshBaseActivity implements XRecyclerView.LoadingListener {
    @Bind(R.id.recyclerView)
    XRecyclerView recyclerView;
    private RecommendListAdapter adapter;

    /**
     * Public so code outside the activity can switch the load-more footer; reloadData turns it
     * back on before refreshing.
     */
    public void setLoadingMoreEnabled(boolean enabled) {
        recyclerView.setLoadingMoreEnabled(enabled);
    }

    @Override
    public void reloadData() {
        setLoadingMoreEnabled(true);
        adapter.refresh();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title=getIntent().getStringExtra("title");
        setBarTitle(title);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLoadingMoreEnabled(true);
        // Pull-to-refresh belongs to the inherited swipe layout, so the list's own gesture is off
        // and onRefresh stays empty.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreProgressStyle(25);
        recyclerView.setLoadingListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        String url = getIntent().getStringExtra("url");
        adapter = new RecommendListAdapter(url, this);
        adapter.setOnRequestCompletedListener(new OnRequestCompletedListener() {
            @Override
            public void onRequestCompleted(int reqId, boolean success) {
                // request 1 ends the refresh indicator, any other ends the load-more footer
                if (reqId == 1) setRefreshing(false);
                else recyclerView.loadMoreComplete();
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.refresh();
        // Posted so the spinner starts only after the layout is attached.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                setRefreshing(true);
            }
        });

    }

    @OnClick({R.id.iv_bar_left})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_left:
                goBack(1);
                break;
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Called when the user scrolls to the footer; once the page arrives, loadMoreComplete in
        // the completion listener ends the footer.
        adapter.loadNextPage();
    }
}
