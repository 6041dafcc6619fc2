package com.pelvirix.zwdz.ui.zwmsg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.zwmsg.ZWMsgItemModel;
import com.pelvirix.zwdz.model.zwmsg.ZWMsgPushModel;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity;
import com.pelvirix.zwdz.util.SwipeRefreshHelper;
import com.pelvirix.zwdz.view.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * Message list screen, joined from the older copy in ui/zwmsg/activity. Refresh goes through the
 * swipe layout's onRefresh, paging through the recycler's load-more, and the requests through
 * ZWMsgPresenter, whose results come back through ZWMsgView.
 */
public class ZWMsgActivity extends ToolbarBaseActivity implements ZWMsgView, XRecyclerView.LoadingListener {

    private static final int REQUEST_DETAIL = 100;

    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.vs_no_msg_desc)
    ViewStub noMsgDescStub;

    ZWMsgAdapter adapter;
    SwipeRefreshHelper refreshHelper;

    /**
     * A ViewStub can be inflated only once, so this flag decides between inflating it and toggling
     * its visibility.
     */
    boolean emptyInflated = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zw_msg;
    }

    @Override
    protected ZWMsgPresenter createPresenter() {
        return new ZWMsgPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.zw_msg);
        setNavigationIcon(R.mipmap.ic_back);

        refreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((ZWMsgPresenter) presenter).refresh();
                // A refresh starts paging over, so load-more is turned back on in case
                // setLoadMoreEnabled(false) was called.
                setLoadMoreEnabled(true);
            }
        });

        recyclerView.setHasFixedSize(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ZWMsgAdapter(this);
        recyclerView.setAdapter(adapter);

        ((ZWMsgPresenter) presenter).refresh();
        refreshHelper.setRefreshing(true);
    }

    @Override
    public void onLoadMore() {
        ((ZWMsgPresenter) presenter).loadPage();
    }

    public void setLoadMoreEnabled(boolean enabled) {
        recyclerView.setLoadingMoreEnabled(enabled);
    }

    public void openDetail(String url, boolean isRead, String id) {
        // The model only builds the detail URL from the id.
        ZWMsgPushModel zwMsgPushModel = new ZWMsgPushModel();
        zwMsgPushModel.setId(id);
        Intent intent = ZWMsgDetailActivity.createIntent(
                this,
                zwMsgPushModel.packageUrl(),
                isRead,
                id,
                getString(R.string.title_zwms_detail),
                ZWMsgDetailActivity.FROM_MSG_LIST);
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK comes back only when an unread message's page finished loading.
        if (resultCode == RESULT_OK && REQUEST_DETAIL == requestCode) {
            adapter.markSelectedRead();
        }
    }

    @Override
    public void showMsgList(List<ZWMsgItemModel> models, int page) {
        // Page 1 replaces the list and later pages append to it.
        if (page == 1) {
            adapter.setList(models);
        } else {
            adapter.addList(models);
        }
        // A page shorter than PAGE_SIZE is the last one, so load-more is turned off.
        if (models.size() < ZWMsgPresenter.PAGE_SIZE) {
            setLoadMoreEnabled(false);
        }
        refreshHelper.setRefreshing(false);
        recyclerView.loadMoreComplete();
        showEmptyIfNoMsg();
    }

    @Override
    public void onLoadFailed(int page) {
        refreshHelper.setRefreshing(false);
        recyclerView.loadMoreComplete();
    }

    @Override
    public void onItemStatusUpdated(int position) {
        dismissLoadingDialog();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemStatusFailed(ZWMsgItemModel model) {
        dismissLoadingDialog();
        // The status was flipped before the request, so a failure flips it back.
        model.setStatus(model.isNotRead() ? "3" : "1");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemDeleted() {
        dismissLoadingDialog();
        showEmptyIfNoMsg();
    }

    @Override
    public void onItemDeleteFailed(ZWMsgItemModel model, int position) {
        dismissLoadingDialog();
        // Puts the removed message back where it was.
        adapter.addItem(model, position);
        showEmptyIfNoMsg();
    }

    /**
     * Switches between the list and the empty-state text. Only the first empty result inflates
     * the stub and sets its text.
     */
    void showEmptyIfNoMsg() {
        if (adapter.getItemCount() > 0) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            if (emptyInflated) {
                noMsgDescStub.setVisibility(View.GONE);
            }
            return;
        }
        if (emptyInflated) {
            noMsgDescStub.setVisibility(View.VISIBLE);
        } else {
            View stub = noMsgDescStub.inflate();
            emptyInflated = true;
            ((TextView) stub.findViewById(R.id.tv_lazy_des)).setText(R.string.zwmsg_empty_desc);
        }
        swipeRefreshLayout.setVisibility(View.GONE);
    }
}
