/*
 * Shows the user's collected products in a two-column grid with pull-to-refresh and paging, driven
 * by MyCollectPresenter. refresh loads page 1, and loadPage fetches further pages as the list
 * scrolls. Results come back through showData or onLoadError, which stop the matching spinner. The
 * toolbar share icon is visible only while the adapter holds products, and its visibility is
 * re-checked after each load, each removal and each returned result. Login, logout and discount
 * events reaching onEvent reload the list or switch to a re-login state.
 */
package com.pelvirix.zwdz.ui.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.Config;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.dialog.LoadingDialog;
import com.pelvirix.zwdz.dialog.ShareBoardDialog;
import com.pelvirix.zwdz.listener.OnQuickOptionClick;
import com.pelvirix.zwdz.model.collect.FavoriteModel;
import com.pelvirix.zwdz.mvp.IPresenter;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity;
import com.pelvirix.zwdz.ui.login.LoginPresenter;
import com.pelvirix.zwdz.ui.main.DiscountEvent;
import com.pelvirix.zwdz.util.ShareHelper;
import com.pelvirix.zwdz.util.SizeConvertUtil;
import com.pelvirix.zwdz.util.SwipeRefreshHelper;
import com.pelvirix.zwdz.view.xrecyclerview.XRecyclerView;

public class MyCollectActivity extends ToolbarBaseActivity implements MyCollectView,
        XRecyclerView.LoadingListener {
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rl_parent)
    RelativeLayout rl_parent;


    MyCollectAdapter adapter;
    SwipeRefreshHelper swipeRefreshHelper;

    @Override
    protected IPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.my_collect);
        setNavigationIcon(R.mipmap.ic_back);
        setRightImage(R.mipmap.ic_share);
        // The share icon starts hidden and appears only once showData finds products.
        iv_bar_right.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.appBar);
        // The error view fills the parent below the app bar, so the toolbar stays visible.
        showErrorView(rl_parent, layoutParams);
        swipeRefreshHelper = new SwipeRefreshHelper(mSwipeRefreshLayout);
        // 5 dp is converted to pixels for this screen's density and used as the grid's side
        // padding.
        int paddingv = SizeConvertUtil.dp2px(this, 5.0F);
        recyclerView.setPadding(paddingv, 0, paddingv, 0);
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setHasFixedSize(true);
        setLoadMoreEnabled(true);
        recyclerView.setLoadingListener(this);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new MyCollectAdapter(this, recyclerView, gridLayoutManager);
        recyclerView.setAdapter(adapter);
        // Pulling down reloads from page 1 through onReload; the first load is started right after
        // this, once the adapter is attached.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onReload();
            }
        });
        ((MyCollectPresenter) presenter).refresh();
    }

    @OnClick(R.id.iv_bar_right)
    void onClick(View view) {
        int itemCount = adapter.getProductCount();
        // The share board opens only when at least one product is listed.
        if (itemCount > 0) {
            showShareBoard();
        }
    }

    @Override
    protected void onReload() {
        // Load-more is turned off while page 1 reloads, so scrolling cannot request a later page
        // in the meantime; showData turns it back on when the page is full.
        setLoadMoreEnabled(false);
        ((MyCollectPresenter) presenter).refresh();
    }

    private void showShareBoard() {

        final ShareBoardDialog shareboard = new ShareBoardDialog(MyCollectActivity.this);
        shareboard.setClickListener(new OnQuickOptionClick() {
            @Override
            public void onOptionClick(int actionId, Dialog dialog) {
                // The share helper is created on the first option tap and reused afterwards;
                // onActivityResult and onDestroy forward to it only when it exists.
                if (shareHelper == null) {
                    shareHelper = new ShareHelper("MyFavorite");
                    LoadingDialog loadingDialog = new LoadingDialog(MyCollectActivity.this);
                    dialog.setTitle(R.string.umeng_socialize_text_waitting);
                    Config.dialog = loadingDialog;
                }
                switch (actionId) {
                    case R.id.ll_wx_friend:
                        shareHelper.share(SHARE_MEDIA.WEIXIN, MyCollectActivity.this, null);
                        break;
                    case R.id.ll_wx_circle:
                        shareHelper.share(SHARE_MEDIA.WEIXIN_CIRCLE, MyCollectActivity.this, null);
                        break;
                    case R.id.ll_qq:
                        shareHelper.share(SHARE_MEDIA.QQ, MyCollectActivity.this, null);
                        break;
                    case R.id.ll_qqzone:
                        shareHelper.share(SHARE_MEDIA.QZONE, MyCollectActivity.this, null);
                        break;
                    case R.id.ll_sina:
                        shareHelper.share(SHARE_MEDIA.SINA, MyCollectActivity.this, null);
                        break;
                    case R.id.ll_copylink:
                        // Copy link passes no share medium to the helper.
                        shareHelper.share(null, MyCollectActivity.this, null);
                        break;
                }
            }
        });
        shareboard.show();
    }

    protected MyCollectPresenter newPresenter() {
        return new MyCollectPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_toolbar_sxlist;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        recyclerView.setLoadingMoreEnabled(loadMoreEnabled);
    }

    @Override
    public void onLoadMore() {
        ((MyCollectPresenter) presenter).loadPage();
    }

    @Override
    public void showData(FavoriteModel model, int page) {
        releaseErrorHelper();
        // A null list leaves the grid and the share icon unchanged; only the page 1 pull-to-refresh
        // spinner is stopped.
        if (model.getList() != null) {
            int nums = model.getList().size();

            if (nums == 0) {
                iv_bar_right.setVisibility(View.INVISIBLE);
            } else {
                iv_bar_right.setVisibility(View.VISIBLE);
            }

            // A page of 20 or more items keeps load-more on, while fewer items, for example 19,
            // turn it off so scrolling stops requesting pages.
            if (nums < 20) {
                setLoadMoreEnabled(false);
            } else {
                setLoadMoreEnabled(true);
            }
            // Page 1 replaces the grid's contents, even with an empty list; later pages stop the
            // load-more footer and append only when they carry items.
            if (page == 1) {
                swipeRefreshHelper.setRefreshing(false);
                adapter.setData(model.getList());
            } else {
                recyclerView.loadMoreComplete();
                if (nums > 0) {
                    adapter.appendData(model.getList());
                }
            }
        } else if (page == 1) {
            swipeRefreshHelper.setRefreshing(false);
        }
    }

    @Override
    public void onLoadError(int page) {
        // The error panel shows for either page, and only the spinner of the failed request is
        // stopped.
        showErrorPanel();
        if (page == 1) {
            swipeRefreshHelper.setRefreshing(false);
        } else {
            recyclerView.loadMoreComplete();
        }
    }


    @Override
    public void onRemoveSuccess() {
        // Recomputes share-icon visibility from the adapter's current product count.
        if (adapter.getProductCount() == 0) {
            iv_bar_right.setVisibility(View.INVISIBLE);
        } else {
            iv_bar_right.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemRemoved(FavoriteModel.ProductItem productItem, int pos) {
        // Re-inserts productItem into the adapter at index pos.
        adapter.addItem(productItem, pos);
    }

    ShareHelper shareHelper;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share helper first, so a share started from the board
        // receives its result.
        if (shareHelper != null) {
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }
        // Request code 1 with RESULT_OK reads the result_type_favorite flag from the extras and
        // passes it to the adapter's removeItem, then re-checks the share icon.
        if (requestCode == 1)
        {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                boolean isFavorite = bundle.getBoolean("result_type_favorite");
                adapter.removeItem(isFavorite);
                int nums = adapter.getProductCount();
                if (nums == 0) {
                    iv_bar_right.setVisibility(View.INVISIBLE);
                } else {
                    iv_bar_right.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onEvent(Object event) {
        // A login reloads the list, a logout shows the re-login state, and a discount event
        // reloads only when products are already shown.
        if (event instanceof LoginPresenter.LoginEvent) {
            //login
            showReloadState();
            triggerReload();
        } else if (event instanceof LoginPresenter.LoginoutEvent) {
            showReloginState();
        } else if (event instanceof DiscountEvent) {
            if (adapter != null && adapter.getProductCount() > 0)
                onReload();
        }
    }

    @Override
    protected void onDestroy() {
        // The share helper is released before the base class tears down the activity.
        if (shareHelper != null) {
            shareHelper.release();
        }
        super.onDestroy();
    }
}
