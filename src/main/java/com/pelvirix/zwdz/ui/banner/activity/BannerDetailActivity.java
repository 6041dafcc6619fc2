/*
 * Shows one banner's detail as a list. It reads the banner id from the launching intent, hands it
 * to BannerDetailAdapter and starts the first load at creation. Swipe refresh reloads through the
 * same adapter call, while the list's own refresh and load-more are off.
 */
package com.pelvirix.zwdz.ui.banner.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.base.SwipeRefreshBaseActivity;
import com.pelvirix.zwdz.ui.banner.adapter.BannerDetailAdapter;
import com.pelvirix.zwdz.util.SizeConvertUtil;
import com.pelvirix.zwdz.view.xrecyclerview.XRecyclerView;

/**
 * banner详情的Activity
 */
public class BannerDetailActivity extends SwipeRefreshBaseActivity {
    @Bind(R.id.recyclerView)
    XRecyclerView recyclerView;
    private BannerDetailAdapter adapter;


    @Override
    public void onSwipeRefresh() {
        adapter.loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @OnClick(R.id.iv_bar_left)
    void onLeftClick(View view) {
        close(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.banner_detail);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 15dp is converted to pixels for the current screen density and used as equal left and
        // right padding.
        int offset = SizeConvertUtil.dpToPx(this, 15.0F);
        recyclerView.setPadding(offset, 0, offset, 0);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        // getStringExtra gives null when the extra is absent, and that null is passed on to the
        // adapter as is.
        String bannerId = getIntent().getStringExtra("bannerId");
        adapter = new BannerDetailAdapter(bannerId, this);
        // The listener must be set before loadData, because the adapter's success and error paths
        // both call it.
        adapter.setListener(new BannerDetailActivity$1(this));
        recyclerView.setAdapter(adapter);
        adapter.loadData();
        swipeRefreshLayout.post(new BannerDetailActivity$2(this));
    }
}
