/*
 * Shows the products of one theme as a two-column grid under a full-width banner, with
 * pull-to-refresh, paging, favourites and sharing. start() passes the theme as a serializable
 * extra, and onCreate reads it, builds the views and asks the presenter for the first page through
 * onReload. The presenter answers through the ThemeDetailView callbacks. showThemeDetail replaces
 * the rows for page 1 and appends them for later pages, and the add-product callbacks either
 * confirm or undo the heart state the adapter has already changed. A tapped product is remembered
 * until onActivityResult writes the returned favourite flag back into that row.
 */
package com.pelvirix.zwdz.ui.main.theme;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.pelvirix.zwdz.model.main.HomeThemeModel;
import com.pelvirix.zwdz.model.main.ThemeDetailModel;
import com.pelvirix.zwdz.model.product.ProductModel;
import com.pelvirix.zwdz.mvp.IPresenter;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity;
import com.pelvirix.zwdz.ui.login.LoginPresenter;
import com.pelvirix.zwdz.ui.main.DiscountEvent;
import com.pelvirix.zwdz.ui.product.ProductDetailActivity;
import com.pelvirix.zwdz.util.ShareHelper;
import com.pelvirix.zwdz.util.SwipeRefreshHelper;
import com.pelvirix.zwdz.util.ToastUtils;
import com.pelvirix.zwdz.view.xrecyclerview.XRecyclerView;

/**
 * Screen for a single theme; the presenter comes from createThemeDetailPresenter and is cast back
 * to ThemeDetailPresenter wherever it is called.
 */
public class ThemeDetailActivity extends ToolbarBaseActivity implements ThemeDetailView {

    /**
     * Extra key under which start() stores the HomeThemeModel and initData reads it back; both
     * sides must use the same key.
     */
    private static final String INTENT_TYPE = "intent_type";

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.rl_parent)
    RelativeLayout rl_parent;

    /**
     * Owns the displayed ThemeDetailModel; it is created in initView, so the callbacks that use it
     * must not run before onCreate.
     */
    private ThemeDetailAdapter adapter;
    private SwipeRefreshHelper refreshHelper;
    private HomeThemeModel themeModel;
    /**
     * Created on the first share option click and kept afterwards, so onActivityResult and
     * onDestroy only touch it if sharing was used.
     */
    ShareHelper shareHelper;
    /**
     * Product and row that were tapped last, kept so onActivityResult can update the right grid
     * cell; both are cleared after a request-code-1 result.
     */
    private ProductModel selectedProduct;
    private int selectedPosition;

    /**
     * Routes adapter events: a like goes to addProduct and an unlike goes to addProducts, each
     * with the adapter position so a failure can undo that row.
     */
    ThemeDetailAdapter.OnThemeDetailListener adapterListener = new ThemeDetailAdapter.OnThemeDetailListener() {
        @Override
        public void onLike(ProductModel model, int position) {
            ((ThemeDetailPresenter) presenter).addProduct(model, position);
        }

        @Override
        public void onUnlike(ProductModel model, int position) {
            ((ThemeDetailPresenter) presenter).addProducts(model, position);
        }

        @Override
        public void onItemClick(ProductModel model, int position) {
            // These must be stored before the detail screen opens, because the result comes back
            // later to onActivityResult.
            selectedProduct = model;
            selectedPosition = position;
            ProductDetailActivity.start(ThemeDetailActivity.this, model.getId());
        }
    };

    @Override
    protected IPresenter createPresenter() {
        // Uses the overridable factory, so a subclass can supply its own presenter without
        // overriding createPresenter.
        return createThemeDetailPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first because initView builds the title from themeModel; onReload
        // comes last because it needs the adapter and presenter in place.
        initData();
        initView();
        initListeners();
        onReload();
    }

    protected ThemeDetailPresenter createThemeDetailPresenter() {
        return new ThemeDetailPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_toolbar_sxlist;
    }

    /**
     * Entry point for this screen; the model must be Serializable for putExtra to accept it.
     */
    public static void start(Context context, HomeThemeModel model) {
        Intent starter = new Intent(context, ThemeDetailActivity.class);
        starter.putExtra(INTENT_TYPE, model);
        context.startActivity(starter);
    }

    private void initData() {
        // If the extra is missing this is null, and initView and onReload would then fail on
        // themeModel.
        themeModel = (HomeThemeModel) getIntent().getSerializableExtra(INTENT_TYPE);
    }

    private void initView() {
        // Provisional title built from the passed-in theme; showThemeDetail replaces it with the
        // name the server returns.
        setTitleText(getResources().getString(R.string.theme) + "-" + themeModel.getName());
        setNavigationIcon(R.mipmap.ic_back);
        setRightImage(R.mipmap.ic_share);

        // The error panel fills the parent below the app bar, so the toolbar with its back and
        // share buttons stays usable after a failed load.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.appBar);
        showErrorView(rl_parent, params);

        refreshHelper = new SwipeRefreshHelper(mSwipeRefreshLayout);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.main_theme_bg));
        recyclerView.setHasFixedSize(true);
        // This is switched off again by onReload straight away; showThemeDetail decides the real
        // state once a page arrives.
        setLoadMoreEnabled(true);

        // Two columns per row; the lookup below makes position 0 take both columns and products
        // take one each, so positions 1 and 2 share the first product row.
        GridLayoutManager lm = new GridLayoutManager(this, 2);
        lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // products take one column, banner and empty view span the full row
                return recyclerView.getAdapter().getItemViewType(position) == ThemeDetailAdapter.TYPE_PRODUCT ? 1 : 2;
            }
        });
        recyclerView.setLayoutManager(lm);
        adapter = new ThemeDetailAdapter(this);
        adapter.setListener(adapterListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onReload() {
        // Paging is turned off while page 1 reloads, so a scroll to the bottom cannot request a
        // later page at the same time; showThemeDetail turns it back on when a full page comes in.
        setLoadMoreEnabled(false);
        ((ThemeDetailPresenter) presenter).reloadTheme(themeModel.getProductTags(), themeModel.getId());
    }

    private void initListeners() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onReload();
            }
        });
        // Load-more calls loadThemeDetail with the same tags and id as a reload; the presenter
        // decides which page to fetch and reports it back as the page argument.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                ((ThemeDetailPresenter) presenter).loadThemeDetail(themeModel.getProductTags(), themeModel.getId());
            }
        });
    }

    @OnClick(R.id.iv_bar_right)
    void onClick(View v) {
        showShareDialog();
    }

    private void showShareDialog() {
        ShareBoardDialog dialog = new ShareBoardDialog(ThemeDetailActivity.this);
        dialog.setClickListener(new OnQuickOptionClick() {
            @Override
            public void onOptionClick(int id, Dialog dialog) {
                // Built lazily on the first option chosen, and the share loading dialog is
                // installed once at the same time.
                if (shareHelper == null) {
                    shareHelper = new ShareHelper("ThemeDetail");
                    LoadingDialog loadingDialog = new LoadingDialog(ThemeDetailActivity.this);
                    dialog.setTitle(R.string.umeng_socialize_text_waitting);
                    Config.dialog = loadingDialog;
                }

                switch (id) {
                    //微信好友
                    case R.id.ll_wx_friend:
                        // Every share target receives the theme id turned into a string; copy-link
                        // passes null in place of a share medium.
                        shareHelper.share(SHARE_MEDIA.WEIXIN, ThemeDetailActivity.this, themeModel.getId() + "");
                        break;
                    //微信朋友圈
                    case R.id.ll_wx_circle:
                        shareHelper.share(SHARE_MEDIA.WEIXIN_CIRCLE, ThemeDetailActivity.this, themeModel.getId() + "");
                        break;
                    //QQ
                    case R.id.ll_qq:
                        shareHelper.share(SHARE_MEDIA.QQ, ThemeDetailActivity.this, themeModel.getId() + "");
                        break;
                    //QQ空间
                    case R.id.ll_qqzone:
                        shareHelper.share(SHARE_MEDIA.QZONE, ThemeDetailActivity.this, themeModel.getId() + "");
                        break;
                    //新浪微博
                    case R.id.ll_sina:
                        shareHelper.share(SHARE_MEDIA.SINA, ThemeDetailActivity.this, themeModel.getId() + "");
                        break;
                    //复制链接
                    case R.id.ll_copylink:
                        shareHelper.share(null, ThemeDetailActivity.this, themeModel.getId() + "");
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * Also used by showThemeDetail to switch paging on or off after each page.
     */
    public void setLoadMoreEnabled(boolean show) {
        recyclerView.setLoadingMoreEnabled(show);
    }

    @Override
    public void showThemeDetail(ThemeDetailModel themeDetail, int page) {
        // A successful load removes any error panel left by an earlier showError.
        releaseErrorHelper();
        setTitleText(getResources().getString(R.string.theme) + "-" + themeDetail.getName());

        // A null list changes nothing here, so neither the rows nor the paging state are updated.
        if (themeDetail.getList() != null) {
            int size = themeDetail.getList().size();
            // Fewer than 20 products is taken as the last page: 20 items leave paging on, while 13
            // switch it off.
            if (size < 20) {
                setLoadMoreEnabled(false);
            } else {
                setLoadMoreEnabled(true);
            }

            // Page 1 stops the refresh spinner and replaces all rows; later pages end the
            // load-more footer and append, skipping an empty page.
            if (page == 1) {
                refreshHelper.setRefreshing(false);
                adapter.setData(themeDetail);
            } else {
                recyclerView.loadMoreComplete();
                if (size > 0) {
                    adapter.appendProducts(themeDetail.getList());
                }
            }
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

    @Override
    public void onAddProductSucceeded() {
        ToastUtils.showShort(R.string.add_favorite_success);
    }

    @Override
    public void onAddProductRetry(ProductModel productModel, int position) {
        // The adapter set favourite to 1 before the request, so a failed add puts the heart back
        // to unliked.
        adapter.markUnfavorite(productModel, position);
    }

    @Override
    public void onAddProductsSucceeded() {

    }

    /**
     * The mirror case: an unlike that could not be saved sets the row back to liked.
     */
    @Override
    public void onAddProductsRetry(ProductModel productModel, int position) {
        adapter.markFavorite(productModel, position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result to the share helper first, since share flows may also return here.
        if (shareHelper != null) {
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }

        // A RESULT_OK result carries the product's favourite state under result_type_favorite,
        // which is copied onto the stored model and redrawn at the stored position.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK && selectedProduct != null) {
                boolean isFavorite = data.getExtras().getBoolean("result_type_favorite");
                selectedProduct.setFavorite(isFavorite ? 1 : 0);
                adapter.notifyItemChanged(selectedPosition);
            }
            // Cleared for every request-code-1 result, including a cancelled one, so a stale
            // selection is never reused.
            selectedProduct = null;
            selectedPosition = 0;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases only the helper that a share actually created.
        if (shareHelper != null) {
            shareHelper.release();
        }
        super.onDestroy();
    }

    @Override
    public void onEventReceived(Object event) {
        // Any login or logout reloads the whole list from page 1.
        if (event instanceof LoginPresenter.LoginEvent || event instanceof LoginPresenter.LoginoutEvent) {
            onReload();
        } else if (event instanceof DiscountEvent) {
            // A discount change reloads only once the adapter has data; getItemCount is 0 until
            // the first setData, so an event before that is ignored.
            if (adapter != null && adapter.getItemCount() > 0) {
                onReload();
            }
        }
    }
}
