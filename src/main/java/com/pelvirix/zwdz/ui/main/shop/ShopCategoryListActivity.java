/*
 * Runs the shop category screen: a two-column product grid with pull-to-refresh, paging, keyword
 * search and a right-side drawer of product types. Requests go to ShopCategoryPresenter and come
 * back through the ShopCategoryView callbacks, which fill the adapter, end the refresh or
 * load-more indicator for that page, and build the drawer menu. The fields categoryId,
 * productTypeId and keyword are read by every request, so search, refresh and paging share them,
 * and a ShopCategorySearchEvent switches to a type-only filter.
 */
package com.pelvirix.zwdz.ui.main.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.model.designer.ProductTypeModel;
import com.pelvirix.zwdz.model.product.ProductCategoryModel;
import com.pelvirix.zwdz.model.product.ProductModel;
import com.pelvirix.zwdz.mvp.IPresenter;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity;
import com.pelvirix.zwdz.ui.login.LoginActivity;
import com.pelvirix.zwdz.ui.login.LoginPresenter;
import com.pelvirix.zwdz.ui.main.DiscountEvent;
import com.pelvirix.zwdz.ui.product.ProductDetailActivity;
import com.pelvirix.zwdz.util.SizeConvertUtil;
import com.pelvirix.zwdz.util.SwipeRefreshHelper;
import com.pelvirix.zwdz.util.ToastUtils;
import com.pelvirix.zwdz.util.ViewUtils;
import com.pelvirix.zwdz.view.xrecyclerview.XRecyclerView;
import com.pelvirix.zwdz.weiget.CustomPageToast;

import java.util.List;

public class ShopCategoryListActivity extends ToolbarBaseActivity implements ShopCategoryView {

    /**
     * Intent extra keys written by start() and read back in readIntentExtras() and setupToolbar().
     */
    private static final String EXTRA_CATEGORY_ID = "category_id";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_PRODUCT_TYPE_ID = "product_type_id";

    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.drawer_right)
    LinearLayout rightLayout;
    @BindView(R.id.rl_parent)
    RelativeLayout rl_parent;
    @BindView(R.id.recylcerview)
    XRecyclerView xrecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.iv_2top)
    ImageView iv_2top;
    @BindView(R.id.et_search)
    EditText et_search;

    /**
     * Filters sent with every search and page request; onSearchChanged replaces productTypeId and
     * clears categoryId.
     */
    private String categoryId = null;
    private String productTypeId = null;
    private String keyword;

    private ShopCategoryAdapter adapter;
    private List<ProductTypeModel> productTypes;
    private CustomPageToast pageToast;//页码提示
    /**
     * The product and row last opened in the detail screen, kept so onActivityResult can update
     * that product's heart.
     */
    private ProductModel pendingProduct;
    private int pendingPosition;
    /**
     * False until the first showProducts; while it is false, loadProducts does not show the swipe
     * spinner, and onSearchChanged sets it back to false.
     */
    private boolean hasLoaded; // 是否加载后第一次加载产品

    private SwipeRefreshHelper refreshHelper;
    InputMethodManager inputMethodManager;
    /**
     * Starts at 0 so that the first page number from pageForIndex counts as a change and shows a
     * toast.
     */
    private int currentPage = 0;//当前页码，1开始
    private int totalPage = 1;
    private ShopCategoryMenuView menuView; // 分类视图

    @Override
    protected IPresenter createPresenter() {
        return createShopPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // readIntentExtras must come before setupToolbar, whose title depends on productTypeId,
        // and setupViews must create the adapter and refresh helper before the first loads deliver
        // results.
        super.onCreate(savedInstanceState);
        readIntentExtras();
        setupToolbar();
        setupViews();
        setupListeners();
        loadProducts();
        loadCategories();
    }

    /**
     * Kept apart from createPresenter so a subclass can supply another ShopCategoryPresenter; the
     * screen casts presenter to that type everywhere.
     */
    protected ShopCategoryPresenter createShopPresenter() {
        return new ShopCategoryPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopcategory_list;
    }

    /**
     * Either id may be null; the title gets a category prefix when productTypeId is empty.
     */
    public static void start(Context context, String categoryId, String productTypeId, String title) {
        Intent intent = new Intent(context, ShopCategoryListActivity.class);
        intent.putExtra(EXTRA_CATEGORY_ID, categoryId);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_PRODUCT_TYPE_ID, productTypeId);
        context.startActivity(intent);
    }

    private void readIntentExtras() {
        categoryId = getIntent().getStringExtra(EXTRA_CATEGORY_ID);
        productTypeId = getIntent().getStringExtra(EXTRA_PRODUCT_TYPE_ID);
    }


    private void setupToolbar() {
        String mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        if (TextUtils.isEmpty(productTypeId)) {
            setTitleText(getResources().getString(R.string.category) + "－" + mTitle);
        } else {
            setTitleText(mTitle);
        }
        setNavigationIcon(R.mipmap.ic_back);
        setRightImage(R.mipmap.ic_tool_menu);
    }

    private void setupViews() {
        toolbarShown = false;
        iv_2top.setVisibility(View.INVISIBLE);
        setupSearchLayout();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 下拉刷新
        refreshHelper = new SwipeRefreshHelper(mSwipeRefreshLayout);
        // recylcerview
        xrecyclerView.setBackgroundColor(Color.WHITE);
        setLoadMoreEnabled(true);
        xrecyclerView.setHasFixedSize(true);
        // Two columns: product cells take one span, and any other view type, such as the empty
        // placeholder, takes both so it fills the row.
        final GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanSize = 2;
                int viewType = xrecyclerView.getAdapter().getItemViewType(position);
                if (viewType != ShopCategoryAdapter.TYPE_PRODUCT) {
                    spanSize = 2;
                } else {
                    spanSize = 1;
                }
                return spanSize;
            }
        });
        xrecyclerView.setLayoutManager(manager);
        adapter = new ShopCategoryAdapter(this);
        adapter.setDetailListener(productDetailListener);
        xrecyclerView.setAdapter(adapter);
        // On every scroll the back-to-top button shows once the offset from ViewUtils goes above
        // 5, and the page toast is checked.
        xrecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int offset = ViewUtils.getScrollOffset(recyclerView);
                if (offset > 5) {
                    iv_2top.setVisibility(View.VISIBLE);
                } else {
                    iv_2top.setVisibility(View.INVISIBLE);
                }
                updatePageToast();
            }
        });
        setupDrawer();
    }

    /**
     * Places the base class's error view below the search bar inside rl_parent, so the search
     * field stays visible while an error shows.
     */
    private void setupSearchLayout() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.llsearch);
        showErrorView(rl_parent, params);
    }

    private void setupMenu(List<ProductTypeModel> types) {
        // A new menu view is built in rightLayout each time types arrive, and it is given the
        // current categoryId.
        menuView = new ShopCategoryMenuView(this, rightLayout);
        menuView.showCategories(types, categoryId);
    }

    private void setupDrawer() {
        // Locked closed so swipes cannot open the drawer; it opens only from the menu button
        // through openDrawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Posted so it runs after the drawer has layout params; the drawer is then widened to the
        // full screen width.
        drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) rightLayout.getLayoutParams();
                if (null != layoutParams) {
                    layoutParams.width = SizeConvertUtil.getScreenWidth(ShopCategoryListActivity.this);
                    rightLayout.setLayoutParams(layoutParams);
                }
            }
        });
    }

    private void setupListeners() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadProducts();
            }
        });
        xrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // Load-more passes the same filters to requestProducts, so paging continues the
                // current search.
                loadMoreProducts();
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyword is trimmed and kept for later refreshes and pages; an empty box
                    // searches with an empty keyword.
                    keyword = et_search.getText().toString().trim();
                    hideKeyboard();
                    loadProducts();
                    handled = true;
                }
                return handled;
            }
        });
    }

    @OnClick({R.id.iv_bar_right, R.id.iv_2top})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bar_right:// 打开右隐藏侧边
                if (drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.closeDrawer(Gravity.END);
                } else {
                    // The drawer opens only once at least one product type has loaded.
                    if (null != productTypes && productTypes.size() > 0) {
                        hideKeyboard();
                        drawerLayout.openDrawer(Gravity.END);
                    }
                }
                break;
            case R.id.iv_2top:// 回到顶部
                int postion = xrecyclerView.getFirstVisibleItemPosition();
                // From far down, the list jumps to position 10 first; for example, from position
                // 50 it jumps to 10 and then scrolls smoothly to 0.
                if (postion > 10) {
                    xrecyclerView.scrollToPosition(10);
                }
                xrecyclerView.smoothScrollToPosition(0);
                break;
        }
    }

    /**
     * 显示页码
     */
    private void showPageToast(String msg) {
        // Any toast still showing is cancelled first, so only the latest page toast is shown.
        if (pageToast != null) {
            pageToast.cancel();
        }

        pageToast = new CustomPageToast(this, (ViewGroup) findViewById(R.id.toast_custom_parent));
        pageToast.show(msg, 1600);
    }

    private void updatePageToast() {
        // The presenter maps the last visible position to a page number, and a toast such as "3/7"
        // appears only when that number changes.
        int page = ((ShopCategoryPresenter) presenter).pageForIndex(xrecyclerView.getLastVisibleItemPosition());
        if (page != currentPage) {
            currentPage = page;
            String msg = currentPage + "/" + totalPage;
            showPageToast(msg);
        }
    }

    /**
     * 隐藏输入法
     */
    private void hideKeyboard() {
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
        }
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        xrecyclerView.setLoadingMoreEnabled(loadMoreEnabled);
    }

    /**
     * 加载产品分类
     */
    private void loadCategories() {
        ((ShopCategoryPresenter) presenter).loadProductTypes();
    }

    /**
     * 搜索
     */
    private void loadProducts() {
        // The swipe spinner shows only for reloads after a first result; results arrive through
        // showProducts or showLoadError.
        if (hasLoaded) {
            refreshHelper.setRefreshing(true);
        }
        ((ShopCategoryPresenter) presenter).search(categoryId, productTypeId, keyword);
    }

    @Override
    protected void onReload() {
        loadProducts();
        // Categories are fetched again only when none were loaded, since the drawer keeps working
        // from the earlier list.
        if (null == productTypes || productTypes.size() <= 0) {
            loadCategories();
        }
    }

    /**
     * 加载更多
     */
    private void loadMoreProducts() {
        ((ShopCategoryPresenter) presenter).requestProducts(categoryId, productTypeId, keyword);
    }

    @Override
    public void showProducts(ProductCategoryModel model, int page) {
        releaseErrorHelper();
        hasLoaded = true;
        if (model.getList() != null) {
            totalPage = model.getTotalPage();
            int count = model.getList().size();

            // Fewer than 20 items marks the last page: for example, 13 items turn load-more off,
            // while 20 leave it on.
            if (count < 20) {
                setLoadMoreEnabled(false);
            } else {
                setLoadMoreEnabled(true);
            }

            iv_2top.setVisibility(View.INVISIBLE);

            // Page 1 replaces the adapter's list with the model's list; other pages end the
            // load-more indicator and append only non-empty results.
            if (page == 1) {
                refreshHelper.setRefreshing(false);
                adapter.setProducts(model.getList());
            } else {
                xrecyclerView.loadMoreComplete();
                if (count > 0) {
                    adapter.appendProducts(model.getList());
                }
            }
        }
    }

    @Override
    public void showTypes(List<ProductTypeModel> types) {
        this.productTypes = types;
        setupMenu(productTypes);
    }

    @Override
    public void showTypesError() {

    }

    @Override
    public void showLoadError(int page) {
        // Ends whichever indicator belongs to the failed page, as showProducts does, so the list
        // does not stay in a loading state.
        showErrorPanel();
        if (page == 1) {
            refreshHelper.setRefreshing(false);
        } else {
            xrecyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and finishes the screen only when the drawer is closed.
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawers();
        } else {
            finish();
        }
    }

    @Override
    public void onSearchChanged(String categoryId, String title) {
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawers();
        }
        // The incoming id becomes the product type filter and categoryId is cleared, so the search
        // runs by type alone and keeps the current keyword.
        this.productTypeId = categoryId;
        this.categoryId = null;
        setTitleText(title);
        // The error view is placed below the search bar again and hasLoaded is reset, so this
        // search loads without the swipe spinner.
        initErrorHelper();
        setupSearchLayout();
        hasLoaded = false;
        loadProducts();
    }

    @Override
    public void onAddSucceeded() {
        ToastUtils.showShort(R.string.add_favorite_success);
    }

    @Override
    public void retryAdd(ProductModel product, int position) {
        // Undoes the local like that the adapter set before the request, marking the row unliked
        // again.
        adapter.unlikeProduct(product, position);
    }

    @Override
    public void onRemoveSucceeded() {
    }

    @Override
    public void retryRemove(ProductModel product, int position) {
        // Undoes the local unlike by marking the row liked again.
        adapter.likeProduct(product, position);
    }

    @Override
    public void onEventReceived(Object event) {
        // Login or logout reloads the list, since the favorite flags shown for each product can
        // change with the user.
        if (event instanceof LoginPresenter.LoginEvent || event instanceof LoginPresenter.LoginoutEvent) {
            loadProducts();
        } else if (event instanceof ShopCategoryPresenter.ShopCategorySearchEvent) {
            ShopCategoryPresenter.ShopCategorySearchEvent event1 = (ShopCategoryPresenter.ShopCategorySearchEvent) event;
            // The event's productId is used as the new product type id.
            this.onSearchChanged(event1.productId, event1.title);
        } else if (event instanceof DiscountEvent) {
            // A discount change reloads only once a list has been set, since getItemCount() is 0 while
            // products is null.
            if (adapter != null && adapter.getItemCount() > 0) {
                loadProducts();
            }
        }
    }

    ShopCategoryAdapter.OnProductDetailListener productDetailListener = new ShopCategoryAdapter.OnProductDetailListener() {
        @Override
        public void onLike(ProductModel product, int position) {
            // When logged out, the adapter has already set the heart back, so this only opens the
            // login screen.
            if (App.isLoggedIn()) {
                ((ShopCategoryPresenter) presenter).addProduct(product, position);
            } else {
                LoginActivity.start(ShopCategoryListActivity.this);
            }
        }

        @Override
        public void onUnlike(ProductModel product, int position) {
            if (App.isLoggedIn()) {
                ((ShopCategoryPresenter) presenter).removeProduct(product, position);
            } else {
                LoginActivity.start(ShopCategoryListActivity.this);
            }
        }

        @Override
        public void onItemClick(ProductModel product, int position) {
            // Remembered so a result from the detail screen can update this product and redraw its
            // row.
            pendingProduct = product;
            pendingPosition = position;
            ProductDetailActivity.start(ShopCategoryListActivity.this, product.getId());
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // Only request code 1 with RESULT_OK updates the heart, from the boolean extra
                // result_type_favorite; for this code the pending product is cleared in every
                // case.
                if (resultCode == RESULT_OK && pendingProduct != null) {
                    Bundle extras = data.getExtras();
                    boolean favorite = extras.getBoolean("result_type_favorite");
                    pendingProduct.setFavorite(favorite ? 1 : 0);
                    adapter.notifyItemChanged(pendingPosition);
                }
                pendingProduct = null;
                pendingPosition = 0;
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != inputMethodManager) {
            inputMethodManager = null;
        }
    }
}
