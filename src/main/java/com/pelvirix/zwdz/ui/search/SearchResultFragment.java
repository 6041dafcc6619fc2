/*
 * Shows search results as a two-column product grid with pull-to-refresh, load-more paging, a
 * back-to-top button and a page-number toast. The host calls search with the filters, and refresh,
 * load-more and some bus events send the same query again through SearchResultPresenter, which
 * answers with onProductsLoaded or onSearchFailed. The fields page, loading, loaded and loadMode
 * are shared by these paths: loading keeps refresh, load-more and event triggers from starting
 * while a request is running, loaded marks the first answer after a search, and loadMode decides
 * whether new rows replace or extend productList. Like and unlike taps from the adapter go to the
 * presenter, which calls back to undo the toggle if the request fails.
 */
package com.pelvirix.zwdz.ui.search;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.product.ProductModel;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.rx.RxBus;
import com.pelvirix.zwdz.ui.base.BaseFragment;
import com.pelvirix.zwdz.ui.login.LoginPresenter;
import com.pelvirix.zwdz.ui.main.DiscountEvent;
import com.pelvirix.zwdz.ui.product.ProductDetailActivity;
import com.pelvirix.zwdz.util.SizeConvertUtil;
import com.pelvirix.zwdz.util.SwipeRefreshHelper;
import com.pelvirix.zwdz.util.ToastUtils;
import com.pelvirix.zwdz.util.ViewUtils;
import com.pelvirix.zwdz.view.xrecyclerview.XRecyclerView;
import com.pelvirix.zwdz.weiget.CustomPageToast;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends BaseFragment implements SearchResultView {
    /**
     * MODE_PRE replaces the rows and ends the swipe spinner; MODE_MORE appends and ends the
     * load-more footer.
     */
    public static final String MODE_PRE = "pre";
    public static final String MODE_MORE = "more";

    @BindView(R.id.rlSearchResultFragment)
    RelativeLayout rlSearchResultFragment;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recylcerview)
    XRecyclerView xrecyclerView;
    @BindView(R.id.iv_2top)
    ImageView iv_2top;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;

    /**
     * Set by refreshProducts and loadMoreProducts, and read by onProductsLoaded to pick replace or
     * append.
     */
    private String loadMode = MODE_PRE;
    /**
     * The adapter holds this same list, so search clears it in place instead of replacing it.
     */
    private List<ProductModel> productList;

    private SearchResultAdapter adapter;


    private boolean priceFilterEnabled;
    /**
     * Next page to request. onProductsLoaded copies the presenter's currentPage here, which is one
     * past the requested page when rows came back, e.g. request 1 with rows gives 2.
     */
    private int page = 1;
    /**
     * Page number last shown in the toast, compared so that an unchanged page is not announced
     * again.
     */
    private int currentPosition = 1;
    /**
     * Page count from the server, shown as the denominator in the toast.
     */
    private int totalPage = 1;
    /**
     * The first scroll always shows the toast, even if the page has not changed.
     */
    private boolean firstScroll = true;
    private SwipeRefreshHelper refreshHelper;
    /**
     * False until the first answer after search, which posts an event instead of stopping a
     * refresh indicator.
     */
    private boolean loaded;
    private boolean loading;
    private String productCategoryLabel;
    private int minPrice;
    private int maxPrice;
    private String productTypeCg;
    private String productTypeId;
    private String keyword;
    private CustomPageToast pageToast;


    @Override
    protected BasePresenter createPresenter() {
        return createSearchPresenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs first because it creates refreshHelper and the adapter that the listeners
        // and search use.
        initViews();
        bindListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    protected SearchResultPresenter createSearchPresenter() {
        return new SearchResultPresenter(this);
    }

    private void initViews() {
        productList = new ArrayList<>();

        iv_2top.setVisibility(View.INVISIBLE);
        refreshHelper = new SwipeRefreshHelper(mSwipeRefreshLayout);
        xrecyclerView.setBackgroundColor(Color.WHITE);
        xrecyclerView.setLoadingMoreEnabled(true);
        xrecyclerView.setHasFixedSize(true);
        // Converts 5 dp to pixels for the left and right padding of the grid.
        int scrolling_padding = SizeConvertUtil.dpToPx(getContext(), 5.0F);
        //进行padding  调整
        xrecyclerView.setPadding(scrolling_padding,0,scrolling_padding,0);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        // Items of view type 1 take one of the two columns, so products sit two to a row; every
        // other view type takes the full width.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (xrecyclerView.getAdapter().getItemViewType(position) == 1) {
                    return 1;//只占用一列
                }
                return 2;//占用两列
            }
        });
        xrecyclerView.setLayoutManager(manager);
        // The adapter receives the fragment's own list object.
        adapter = new SearchResultAdapter(getActivity(), productList);
        adapter.setOnSearchResultListener(resultListener);
        xrecyclerView.setAdapter(adapter);
    }

    private void bindListeners() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!loading) {
                    SearchResultFragment.this.refreshProducts();
                }
            }
        });

        xrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                if (!loading) {
                    SearchResultFragment.this.loadMoreProducts();
                }
            }
        });

        xrecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The back-to-top button shows only when the scroll offset exceeds 5.
                if(ViewUtils.getScrollOffset(recyclerView)>5){
                    iv_2top.setVisibility(View.VISIBLE);
                }else{
                    iv_2top.setVisibility(View.INVISIBLE);
                }
                // Each scroll event recomputes the page; after the first scroll a toast appears
                // only when the page changes.
                updatePageIndicator(firstScroll);
            }
        });
        iv_2top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Far down the list it first jumps to position 6, so the smooth scroll animates
                // only a few rows, e.g. from 80 it jumps to 6 and then glides to 0.
                if (xrecyclerView.getFirstVisibleItemPosition() > 6) {
                    xrecyclerView.scrollToPosition(6);
                }
                xrecyclerView.smoothScrollToPosition(0);
            }
        });
    }

    /**
     * Built when the fragment is constructed, so it exists before initViews hands it to the
     * adapter.
     */
    SearchResultAdapter.OnSearchResultListener resultListener = new SearchResultAdapter.OnSearchResultListener() {
        @Override
        public void onLike(ProductModel productModel, int position) {
            ((SearchResultPresenter) presenter).addFavorite(getActivity(), productModel, position);
        }

        @Override
        public void onUnlike(ProductModel productModel, int position) {
            ((SearchResultPresenter) presenter).removeFavorite(getActivity(), productModel, position);
        }

        @Override
        public void onKeywordClick(String keyword) {
            ProductDetailActivity.start(getActivity(), "" + keyword);
        }
    };

    /**
     * Stores the filters so that refresh and load-more can repeat them, then starts from page 1
     * with loaded false. It does not check loading, so a new search always sends a request.
     */
    public void search(String productCategoryLabel, String productTypeCg, String productTypeId,
                       String keyword, int minPrice, int maxPrice, boolean priceFilterEnabled) {
        this.productTypeId = productTypeId;
        this.productCategoryLabel = productCategoryLabel;
        this.productTypeCg = productTypeCg;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.keyword = keyword;
        this.loaded = false;
        this.loading = true;
        this.priceFilterEnabled = priceFilterEnabled;
        this.page = 1;
        this.productList.clear();
        // The adapter shows this same list, so it is told at once that the rows are gone.
        adapter.notifyDataSetChanged();
        ((SearchResultPresenter) presenter).searchProducts(productCategoryLabel, productTypeCg, productTypeId,
                keyword, minPrice, maxPrice, this.page, this.priceFilterEnabled);
    }

    /**
     * Restarts at page 1 in replace mode and shows the swipe spinner while the request runs.
     */
    private void refreshProducts() {
        page = 1;
        loading = true;
        loadMode = MODE_PRE;
        refreshHelper.setRefreshing(true);
        ((SearchResultPresenter) presenter).searchProducts(productCategoryLabel, productTypeCg, productTypeId,
                keyword, minPrice, maxPrice, this.page, this.priceFilterEnabled);
    }

    /**
     * Asks for this.page, which the previous onProductsLoaded already moved to the next page.
     */
    private void loadMoreProducts() {
        loading = true;
        loadMode = MODE_MORE;
        ((SearchResultPresenter) presenter).searchProducts(productCategoryLabel, productTypeCg, productTypeId,
                keyword, minPrice, maxPrice, this.page, this.priceFilterEnabled);
    }

    /**
     * Cancels the previous toast so they don't stack, then shows a new one for 500 inside the host
     * activity's toast_custom_parent view.
     */
    private void showPageToast(String dis) {
        if (pageToast != null) {
            pageToast.cancel();
        }
        pageToast = new CustomPageToast(getContext(), (ViewGroup) getActivity().findViewById(R.id.toast_custom_parent));
        pageToast.show(dis, 500);
    }

    /**
     * Converts the last visible position to a page, e.g. position 45 gives 45 / 20 + 1 = 3 and a
     * toast of "3/" plus totalPage. The local currentPosition hides the field of the same name.
     */
    private void updatePageIndicator(boolean isFristScroll) {
        int currentPosition = ((SearchResultPresenter) presenter).toPageNumber(xrecyclerView.getLastVisibleItemPosition());

        if (isFristScroll) {
            showPageToast(currentPosition + "/" + totalPage);
            firstScroll = false;
        } else {
            if (currentPosition != this.currentPosition) {
                //更新页面
                this.currentPosition = currentPosition;
                showPageToast(currentPosition + "/" + totalPage);
            }
        }
    }

    @Override
    public void onProductsLoaded(List<ProductModel> productList, int currentPage, int totalPage) {
        // The first answer after search posts SearchProEvent(true) on RxBus; later answers stop
        // the swipe spinner or the load-more footer, depending on loadMode.
        if (!loaded) {
            RxBus.getInstance().post(new SearchPresenter.SearchProEvent(true));
        } else {
            if (loadMode == MODE_PRE) {
                refreshHelper.setRefreshing(false);
            } else {
                xrecyclerView.loadMoreComplete();
            }
        }

        // Load-more stays on only for a full page of at least PAGE_SIZE rows; a shorter or null
        // page counts as the last one.
        if (productList != null && productList.size() >= SearchResultPresenter.PAGE_SIZE) {
            xrecyclerView.setLoadingMoreEnabled(true);
        } else {
            xrecyclerView.setLoadingMoreEnabled(false);
        }

        loaded = true;
        loading = false;
        page = currentPage;
        this.totalPage = totalPage;

        // A null or empty answer leaves productList untouched, so after search, which has just
        // cleared it, the empty view appears.
        if (productList != null && productList.size() > 0) {
            // mergeProducts changes this.productList in place and returns it, appending unless in
            // MODE_PRE.
            this.productList = ((SearchResultPresenter)presenter).mergeProducts(this.productList, productList, loadMode != MODE_PRE);
        }

        adapter.setProducts(this.productList);
        // With no rows the list is hidden and llNoData shown instead.
        if (this.productList.size() <= 0) {
            mSwipeRefreshLayout.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        } else {
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSearchFailed() {
        // Clears both indicators and posts SearchProEvent(false). loaded is left as it is, so
        // after a failed first request the next answer still counts as the first.
        loading = false;
        refreshHelper.setRefreshing(false);
        xrecyclerView.loadMoreComplete();
        RxBus.getInstance().post(new SearchPresenter.SearchProEvent(false));
    }

    @Override
    public void onAddFavoriteSuccess() {
        ToastUtils.showShort(R.string.add_favorite_success);
    }

    @Override
    public void revertFavoriteAdd(ProductModel productModel, int position) {
        // Called when adding a favorite fails; the adapter marks the item at that position as not
        // liked again.
        adapter.unlike(productModel, position);
    }

    @Override
    public void onRemoveFavoriteSuccess() {

    }

    @Override
    public void revertFavoriteRemove(ProductModel productModel, int position) {
        // Called when removing a favorite fails; the adapter marks the item as liked again.
        adapter.like(productModel, position);
    }

    @Override
    public void onDataLoaded(Object o) {
        if (o instanceof LoginPresenter.LoginEvent) {
            if (!loading) {
                refreshProducts();
            }
        } else if (o instanceof DiscountEvent) {
            if (!loading) {
                refreshProducts();
            }

        }
    }

}
