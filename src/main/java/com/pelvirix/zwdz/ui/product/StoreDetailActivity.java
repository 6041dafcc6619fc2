/*
 * Shows one store's page: the store banner, avatar and description, a row of main category tabs,
 * and a two-column product grid that loads page by page. It reads the store code from the
 * launching intent and asks the presenter for the store details and the category list. Results
 * come back through the StoreDetailView callbacks. The fields typeId, categoryFilter, page and
 * products hold the current filter and paging state. Every filter change sets page back to 1,
 * clears products and calls loadProductPage. showProducts then appends the new items, advances
 * page and passes the whole list to the adapter. Liking a product needs a logged-in user, and a
 * failed favorite call is undone in the adapter.
 */
package com.pelvirix.zwdz.ui.product;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.model.designer.ProductTypeModel;
import com.pelvirix.zwdz.model.product.ProductModel;
import com.pelvirix.zwdz.model.product.StoreDetailModel;
import com.pelvirix.zwdz.mvp.IPresenter;
import com.pelvirix.zwdz.ui.base.BaseActivity;
import com.pelvirix.zwdz.ui.login.LoginActivity;
import com.pelvirix.zwdz.ui.login.LoginPresenter;
import com.pelvirix.zwdz.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.naturs.library.statusbar.StatusBarHelper;

/***
 * 店铺主页
 */
public class StoreDetailActivity extends BaseActivity implements StoreDetailView {
    /**
     * Intent extra keys written by start(). STORE_CODE is read back with getSerializableExtra,
     * which accepts the String that start() put there; STORE_NAME gives the first toolbar title.
     */
    public static final String STORE_CODE = "store_code";
    public static final String STORE_NAME = "store_name";

    @BindView(R.id.appbar_layout)
    AppBarLayout appbar_layout;
    @BindView(R.id.collapsing)
    CollapsingToolbarLayout collapsing;
    @BindView(R.id.toolBar)
    Toolbar toolbar;
    @BindView(R.id.imgStoreBanner)
    ImageView imgStoreBanner;
    @BindView(R.id.tvStoreDes)
    TextView tvStoreDes;
    @BindView(R.id.imgStoreAvater)
    ImageView imgStoreAvater;

    @BindView(R.id.ll_arrow_desc)
    LinearLayout ll_arrow_desc;
    @BindView(R.id.rl_arrow_desc)
    RelativeLayout rl_arrow_desc;
    @BindView(R.id.v_arrow_desc)
    View v_arrow_desc;

    @BindView(R.id.rlTabCategory)
    RelativeLayout rlTabCategory;
    @BindView(R.id.llSubCategory)
    LinearLayout llSubCategory;
    @BindView(R.id.tabSubCategory)
    TabLayout tabSubCategory;
    @BindView(R.id.tvCategory)
    TextView tvCategory;
    @BindView(R.id.tvSelectCategory)
    TextView tvSelectCategory;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.rl_arrow)
    RelativeLayout rl_arrow;
    @BindView(R.id.v_arrow)
    View v_arrow;
    @BindView(R.id.iv_bar_left)
    ImageView iv_bar_left;
    @BindView(R.id.popupRecyclerView)
    RecyclerView popupRecyclerView;
    /**
     * Fills the popup grid with the category names of the open main category or sub-category; its
     * selection callback narrows the product list by name.
     */
    private StoreDetailCategoryAdapter categoryAdapter;

    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    private StoreDetailProductAdapter productAdapter;

    /**
     * Store id sent with every presenter request. It is read once, in onCreate, before any load
     * starts.
     */
    private String storeCode;
    /**
     * Id of the main or sub-category whose products are shown. It stays null until a tab is
     * selected, and a change to it always resets paging.
     */
    private String typeId;

    /**
     * Expanded flags flipped by the two arrow click handlers; each flag decides the arrow's
     * rotation direction and what the next click does.
     */
    private boolean descExpanded;
    private boolean categoryExpanded;

    //列表数据
    private List<ProductTypeModel> productTypes;
    private ProductTypeModel selectedType;
    /**
     * Category name picked in the popup, sent as an extra filter. Null means no name filter, and
     * it is cleared whenever typeId changes.
     */
    private String categoryFilter;

    /**
     * All items loaded so far for the current filter, kept across pages. It is cleared on a filter
     * change and passed whole to the adapter after each response.
     */
    private List<ProductModel> products = new ArrayList<ProductModel>();

    /**
     * Next page number to request. It starts at 1 and advances only when a response has at least
     * one item.
     */
    private int page = 1;
    /**
     * True while a product request is in flight. It is cleared by showProducts or onProductsError
     * and blocks repeated load-more triggers.
     */
    private boolean loadingMore;



    @Override
    protected IPresenter createPresenter() {
        // Every presenter call in this class casts presenter to StoreDetailPresenter, so
        // newPresenter must keep returning that type.
        return newPresenter();
    }

    /**
     * The context is cast to Activity for the shared-element transition, so it must be one. The
     * view v is matched to the translate_view transition name, and storeName is shown as the title
     * until the store details arrive.
     */
    public static void start(Context context, View v, String storeCode, String storeName) {
        Intent intent = new Intent(context, StoreDetailActivity.class);
        intent.putExtra(STORE_CODE, storeCode);
        intent.putExtra(STORE_NAME, storeName);
        ActivityCompat.startActivity((Activity) context, intent,
                ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context,
                        v, context.getString(R.string.translate_view)).toBundle());
    }

    private void readStoreCode() {
        this.storeCode = (String) getIntent().getSerializableExtra(STORE_CODE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters here. The store code must be read before loadInitialData uses it, and
        // initRecyclerViews must create categoryAdapter before initListeners attaches a listener
        // to it.
        readStoreCode();
        initRecyclerViews();
        initListeners();
        initToolbar();
        loadInitialData();
    }


    protected StoreDetailPresenter newPresenter() {
        return new StoreDetailPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_detail;
    }

    /**
     * On API 19 exactly, the content fits the system windows under a colorPrimaryDark bar. Above
     * 19 it draws under a transparent bar so the banner shows behind it. Below 19 nothing changes.
     */
    @Override
    protected void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (statusBarHelper == null) {
                statusBarHelper = new StatusBarHelper(this, 1, 2);
            }

            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                statusBarHelper.setFitsSystemWindows(true);
                statusBarHelper.setColor(getResources().getColor(R.color.colorPrimaryDark));
            } else {
                statusBarHelper.setFitsSystemWindows(false);
                statusBarHelper.setColor(Color.TRANSPARENT);
            }
        }
    }



    /**
     * Uses the intent's store name as the first title. The back button reverses the shared-element
     * transition instead of finishing right away.
     */
    protected void initToolbar() {
        collapsing.setTitle(getIntent().getStringExtra(STORE_NAME));
        iv_bar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                supportFinishAfterTransition();
            }
        });
    }

    /**
     * Does nothing until showStoreDetail has stored a model. RGB_565 uses two bytes per pixel
     * instead of four, which halves the banner bitmap's memory. The avatar shows the default store
     * head icon while loading and on error.
     */
    private void bindStoreDetail() {
        if (storeDetail != null) {
            Glide.with(this).load(storeDetail.getStore_cover()).asBitmap().format(DecodeFormat.PREFER_RGB_565).centerCrop().into(imgStoreBanner);
            Glide.with(this).load(storeDetail.getStore_img()).error(R.mipmap.ic_default_store_head).placeholder(R.mipmap.ic_default_store_head)
                    .into(imgStoreAvater);

            tvStoreDes.setText(storeDetail.getStore_desc() == null ? "" : storeDetail.getStore_desc());
            // A description longer than three lines is clipped to three with an ellipsis, and the
            // expand arrow row is shown. Otherwise the row is hidden.
            if (tvStoreDes.getLineCount() > 3) {
                tvStoreDes.setMaxLines(3);
                tvStoreDes.setEllipsize(TextUtils.TruncateAt.END);
                ll_arrow_desc.setVisibility(View.VISIBLE);
            } else {
                ll_arrow_desc.setVisibility(View.GONE);
            }

            // The server name replaces the intent title; a null name gives an empty title.
            collapsing.setTitle(storeDetail.getStore_name() == null ? "" : storeDetail.getStore_name());
        }
    }


    // 设置选项卡
    private void bindMainTabs() {
        // Adds one fill-width tab per product type in list order, so a tab's position indexes
        // productTypes, which the tab listeners rely on. The first tab added to an empty TabLayout
        // becomes selected, which fires onTabSelected and so the first product load.
        tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        tabs.setTabMode(TabLayout.MODE_FIXED);
        if (productTypes != null && productTypes.size() > 0) {
            for (int i = 0; i < productTypes.size(); i++) {
                TabLayout.Tab tab = tabs.newTab().setText(productTypes.get(i).getName());
                tabs.addTab(tab);
            }
        }
    }

    // 设置选项卡
    private void bindSubCategoryTabs(List<ProductTypeModel.SubCgEntity> cgs) {
        // Rebuilt each time the panel opens. Adding the first tab again selects it, which fires
        // the sub-tab onTabSelected and shows the popup for the first sub-category.
        tabSubCategory.removeAllTabs();
        tabSubCategory.setSelected(false);
        if (cgs != null && cgs.size() > 0) {
            for (int i = 0; i < cgs.size(); i++) {
                TabLayout.Tab tab = tabSubCategory.newTab().setText(cgs.get(i).getName());
                tabSubCategory.addTab(tab);
            }
        }
    }


    /**
     * Product cells (view type 1) take one of the two columns; every other view type spans both
     * columns.
     */
    private void initRecyclerViews() {
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager glm = new GridLayoutManager(this, 2);
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (recyclerView.getAdapter().getItemViewType(position) != 1) {
                    return 2;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(glm);
        productAdapter = new StoreDetailProductAdapter(this);
        productAdapter.setOnProductDetailListener(productListener);
        recyclerView.setAdapter(productAdapter);


        // An alpha of 150 out of 255 leaves the popup background partly see-through over the grid.
        popupRecyclerView.getBackground().setAlpha(150);
        popupRecyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        popupRecyclerView.setLayoutManager(gridLayoutManager);
        categoryAdapter = new StoreDetailCategoryAdapter(this);
        popupRecyclerView.setAdapter(categoryAdapter);
    }



    /**
     * Requests store details and categories only. Products are first requested when the first main
     * tab is selected after categories arrive.
     */
    private void loadInitialData() {
        ((StoreDetailPresenter) presenter).loadStoreDetail(storeCode);
        ((StoreDetailPresenter) presenter).loadCategories(storeCode);
    }

    /**
     * Sets the in-flight flag before sending the request with the current type, name filter, store
     * and page.
     */
    private void loadProductPage() {
        loadingMore = true;
        ((StoreDetailPresenter) presenter).loadProducts(typeId, categoryFilter, storeCode, page);
    }



    /**
     * Like and unlike reach the presenter only for a logged-in user; otherwise the login screen
     * opens. A click remembers the product and its position so onActivityResult can refresh its
     * favorite state.
     */
    StoreDetailProductAdapter.OnProductDetailListener productListener = new StoreDetailProductAdapter.OnProductDetailListener() {
        @Override
        public void onProductLiked(ProductModel product, int pos) {
            if (App.isLoggedIn()) {
                ((StoreDetailPresenter) presenter).favorite(product, pos);
            } else {
                LoginActivity.start(StoreDetailActivity.this);
            }
        }

        @Override
        public void onProductUnliked(ProductModel product, int pos) {
            if (App.isLoggedIn()) {
                ((StoreDetailPresenter) presenter).unfavorite(product, pos);
            } else {
                LoginActivity.start(StoreDetailActivity.this);
            }
        }

        @Override
        public void onProductClicked(ProductModel product, int pos) {
            pendingProduct = product;
            pendingPosition = pos;
            ProductDetailActivity.start(StoreDetailActivity.this, product.getId());
        }
    };


    /**
     * The product opened in the detail screen and its adapter position. They are held until a
     * result for request code 1 comes back.
     */
    private ProductModel pendingProduct;
    private int pendingPosition;

    // -------- product 页面的点击事件监听
    private void initListeners() {
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // Skips load-more while a page is still loading, so one page is never requested
                // twice.
                if (!loadingMore) {
                    loadProductPage();
                }
            }
        });

        // 监听店铺信息的折叠以及展开事件
        appbar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int vericalOffset) {
                // The collapse fraction goes from 0 when fully expanded to 1 when fully collapsed.
                // For example, with a scroll range of 400 and an offset of -100 the ratio is 0.25,
                // so the avatar is scaled to 0.75. From 0.5 upward the avatar keeps its last scale
                // and the back button loses its backdrop.
                offsetRatio = Math.abs(vericalOffset) * 1.0f / appBarLayout.getTotalScrollRange();
                if (offsetRatio < 0.5f) {
                    imgStoreAvater.setScaleY(1 - offsetRatio);
                    imgStoreAvater.setScaleX(1 - offsetRatio);
                    if (iv_bar_left.getBackground() == null) {
                        iv_bar_left.setBackgroundResource(R.drawable.bg_store_back);
                    }
                } else {
                    if (iv_bar_left.getBackground() != null) {
                        iv_bar_left.setBackgroundDrawable(null);
                    }
                }
            }
        });

        // 监听主分类选项卡的切换
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reloads only when the tab maps to a different type id. That clears the name
                // filter, page and list.
                int pos = tab.getPosition();
                selectedType = productTypes.get(pos);
                if (!TextUtils.equals(typeId, selectedType.getId())) {
                    typeId = selectedType.getId();
                    categoryFilter = null;

                    page = 1;
                    products.clear();
                    loadProductPage();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting also reloads when a popup name filter is active, so tapping the
                // current tab drops that filter.
                int pos = tab.getPosition();
                selectedType = productTypes.get(pos);
                if (!TextUtils.isEmpty(categoryFilter) || !TextUtils.equals(typeId, selectedType.getId())) {
                    typeId = selectedType.getId();
                    categoryFilter = null;

                    page = 1;
                    products.clear();
                    loadProductPage();
                }
            }
        });

        categoryAdapter.setOnCategoryListener(new StoreDetailCategoryAdapter.OnStoreDetailCategoryListener() {
            @Override
            public void onCategorySelected(String name) {
                // Reloads only for a new name. The click on rl_arrow then toggles the panel, which
                // is open whenever the popup is visible, so it closes.
                if (!TextUtils.equals(categoryFilter, name)) {
                    products.clear();
                    categoryFilter = name;
                    page = 1;
                    loadProductPage();
                }

                rl_arrow.performClick();
            }
        });

        tabSubCategory.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Depends on selectedType set by a main tab; showCategoryPanel binds these tabs
                // only when selectedType is non-null. Shows the popup with this sub-category's
                // names and switches typeId to the sub-category's id.
                int pos = tab.getPosition();
                popupRecyclerView.setVisibility(View.VISIBLE);
                categoryAdapter.setCategories(selectedType.getSubCg().get(pos).getProductList());
                if (typeId != selectedType.getSubCg().get(pos).getId()) {
                    typeId = selectedType.getSubCg().get(pos).getId();
                    categoryFilter = null;

                    page = 1;
                    products.clear();
                    loadProductPage();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Shows the popup again with the tab's names and sets typeId to that
                // sub-category's id.
                int pos = tab.getPosition();
                typeId = selectedType.getSubCg().get(pos).getId();
                popupRecyclerView.setVisibility(View.VISIBLE);
                categoryAdapter.setCategories(selectedType.getSubCg().get(pos).getProductList());
                if (typeId != selectedType.getSubCg().get(pos).getId()) {
                    categoryFilter = null;

                    page = 1;
                    products.clear();
                    loadProductPage();
                }
            }
        });

        rl_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips first, so the true branch opens the panel (arrow 0 to 180
                // degrees) and the false branch closes it.
                categoryExpanded = !categoryExpanded;
                if (categoryExpanded) {
                    rotateArrow(rl_arrow, 0, 180).start();
                    showCategoryPanel();
                } else {
                    rotateArrow(rl_arrow, 180, 0).start();
                    hideCategoryPanel();
                }
            }
        });

        rl_arrow_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch reads the old state, and the flag flips after it.
                // setSingleLine(false) removes the three-line cap to show the full text;
                // collapsing puts back three lines with an ellipsis.
                if (descExpanded) {
                    rotateArrow(rl_arrow_desc, 180, 0).start();
                    tvStoreDes.setMaxLines(3);
                    tvStoreDes.setEllipsize(TextUtils.TruncateAt.END);
                } else {
                    tvStoreDes.setSingleLine(false);
                    rotateArrow(rl_arrow_desc, 0, 180).start();
                }
                descExpanded = !descExpanded;
            }
        });
    }


    /**
     * Last collapse fraction computed in the app bar offset listener.
     */
    float offsetRatio;









    // -------- 选项卡的 展开(产品分类 )
    private void showCategoryPanel() {
        // Does nothing before a main tab is selected, even though the arrow still rotates and the
        // flag flips. A type with sub-categories shows a sub-tab header; a type without them lists
        // its own names straight in the popup under its title.
        if (selectedType != null) {
            if (selectedType.getSubCg() != null && selectedType.getSubCg().size() > 0) {
                tabs.setVisibility(View.GONE);
                llSubCategory.setVisibility(View.VISIBLE);
                tvSelectCategory.setVisibility(View.GONE);
                popupRecyclerView.setVisibility(View.GONE);

                tvCategory.setVisibility(View.VISIBLE);
                tvCategory.setText(selectedType.getName());
                bindSubCategoryTabs(selectedType.getSubCg());
            } else {
                tabs.setVisibility(View.GONE);
                llSubCategory.setVisibility(View.GONE);

                tvSelectCategory.setVisibility(View.VISIBLE);
                tvSelectCategory.setText(selectedType.getName());
                popupRecyclerView.setVisibility(View.VISIBLE);
                categoryAdapter.setCategories(selectedType.getProductList());
            }
        }
    }

    // -------- 选项卡的 收起(产品分类 )
    private void hideCategoryPanel() {
        // Restores the main tabs and hides every panel view, whichever of the two layouts was
        // open.
        tabs.setVisibility(View.VISIBLE);
        llSubCategory.setVisibility(View.GONE);
        tvCategory.setVisibility(View.GONE);
        tvSelectCategory.setVisibility(View.GONE);

        popupRecyclerView.setVisibility(View.GONE);
    }


    /**
     * Returns an unstarted 300 ms linear rotation of the given view, so callers must call start()
     * themselves.
     */
    public ObjectAnimator rotateArrow(View arrow, float fromDegrees, float toDegrees) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(arrow, "rotation", fromDegrees, toDegrees);
        objectAnimator.setDuration(300);
        objectAnimator.setInterpolator(new LinearInterpolator());
        return objectAnimator;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // For request code 1 with RESULT_OK, the favorite extra is written as 1 or 0 and only that
        // row is refreshed; data must be non-null in that case. The pending product is cleared
        // after any result for code 1, including a cancel.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK && pendingProduct != null) {
                    Bundle bundle = data.getExtras();
                    boolean favorite = bundle.getBoolean("result_type_favorite");
                    pendingProduct.setFavorite(favorite ? 1 : 0);
                    productAdapter.notifyItemChanged(pendingPosition);
                }
                pendingProduct = null;
                pendingPosition = 0;
                break;
        }
    }

    private StoreDetailModel storeDetail;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void showStoreDetail(StoreDetailModel storeDetail) {
        // Stores the model first, because bindStoreDetail reads the field rather than the
        // argument.
        this.storeDetail = storeDetail;
        bindStoreDetail();
    }

    @Override
    public void onStoreDetailError() {

    }

    @Override
    public void showCategories(List<ProductTypeModel> types) {
        // Shows the category row and adds the tabs. The tab listener is already attached, so the
        // first tab's selection starts the product load.
        this.productTypes = types;
        rlTabCategory.setVisibility(View.VISIBLE);
        bindMainTabs();
    }

    @Override
    public void onCategoriesError() {

    }

    @Override
    public void showProducts(List<ProductModel> datas) {
        // The loading flag and load-more spinner are reset even for an empty response. For
        // example, if page 1 returns 20 items, page becomes 2 and load-more stays on; if page 2
        // then returns 7, page becomes 3 and load-more turns off. An empty response leaves page
        // and load-more as they were.
        loadingMore = false;
        recyclerView.loadMoreComplete();
        if (datas != null && datas.size() > 0) {
            page++;
            products.addAll(datas);

            if (datas.size() >= 20) {
                recyclerView.setLoadingMoreEnabled(true);
            } else {
                recyclerView.setLoadingMoreEnabled(false);
            }
        }
        // Always passes the full list, so a cleared list with an empty response empties the grid.
        productAdapter.setProducts(products);
    }

    @Override
    public void onProductsError() {
        // page is unchanged, so the next load-more asks for the same page again.
        loadingMore = false;
        recyclerView.loadMoreComplete();
    }

    @Override
    public void onFavoriteSuccess() {

    }

    @Override
    public void onFavoriteError(ProductModel product, int pos) {
        // Undoes the like the adapter showed optimistically for that position.
        productAdapter.cancelFavorite(product, pos);
    }

    @Override
    public void onUnfavoriteSuccess() {

    }

    @Override
    public void onUnfavoriteError(ProductModel product, int pos) {
        // Restores the like that the unlike had removed.
        productAdapter.addFavorite(product, pos);
    }

    @Override
    public void onBusEvent(Object event) {
        // After login or logout, requests the current page again with the current filters.
        if (event instanceof LoginPresenter.LoginEvent || event instanceof LoginPresenter.LoginoutEvent) {
            loadProductPage();
        }
    }


}
