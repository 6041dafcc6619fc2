/*
 * Runs the search screen: a keyword box, recent-history and hot-keyword tag clouds, a result
 * fragment, and a full-width right drawer holding a SearchFilterView. A search starts from the
 * keyboard's search action, a tag tap, or the filter panel's confirm button. Each of these stores
 * keyword, filterApplied and the selection fields, then calls searchByKeyword or searchWithFilter.
 * Both of those close the drawer, raise the error/loading layer over mainLayout and hand ids,
 * keyword and prices to the result fragment. The filter panel is built only after the first
 * showCategoryFilter delivers a model, and onReload replays the last search from the stored
 * fields.
 */
package com.pelvirix.zwdz.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.search.SearchFilterModel;
import com.pelvirix.zwdz.model.search.SearchFilterProductListModel;
import com.pelvirix.zwdz.model.search.SearchFilterSubCategoryModel;
import com.pelvirix.zwdz.model.search.SearchFilterThemeModle;
import com.pelvirix.zwdz.mvp.IPresenter;
import com.pelvirix.zwdz.ui.base.BaseActivity;
import com.pelvirix.zwdz.util.ActivityUtils;
import com.pelvirix.zwdz.util.SizeConvertUtil;
import com.pelvirix.zwdz.util.ToastUtils;
import com.pelvirix.zwdz.view.flowlayout.FlowLayout;
import com.pelvirix.zwdz.view.flowlayout.TagAdapter;
import com.pelvirix.zwdz.view.flowlayout.TagFlowLayout;
import com.pelvirix.zwdz.weiget.ScrimInsetsFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SeachActivity extends BaseActivity implements SearchView {
    /**
     * Fetched in initViews, used to hide the keyboard before opening the drawer, and set to null
     * in onDestroy.
     */
    InputMethodManager inputMethodManager;
    /**
     * Taken from the layout by id; its rlSearchResultFragment is shown or hidden opposite
     * llNearAndHot throughout this class.
     */
    SearchResultFragment searchResultFragment;
    @BindView(R.id.toolBar)
    Toolbar toolbar;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.flNear)
    TagFlowLayout flNear;
    @BindView(R.id.mainLayout)
    FrameLayout mainLayout;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.drawer_right)
    ScrimInsetsFrameLayout rightLayout;
    @BindView(R.id.llNearAndHot)
    LinearLayout llNearAndHot;
    @BindView(R.id.tagFlowLayout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.tvNoSearchHis)
    TextView tvNoSearchHis;
    @BindView(R.id.imgDeleteNearSearch)
    ImageView imgDeleteNearSearch;
    //热门搜索标签适配器
    private TagAdapter hotTagAdapter;
    //历史搜索标签适配器
    private TagAdapter historyTagAdapter;
    //最近搜索历史集合
    private List<String> historyList;
    /**
     * Null until the first showCategoryFilter runs initFilterView, so every path that reads the
     * panel's selection checks it first.
     */
    private SearchFilterView filterView;
    /**
     * Null until the first filter model arrives; while null, tv_search ignores taps and onReload
     * asks for the filter again.
     */
    private SearchFilterModel filterModel;
    /**
     * Makes sure the panel is constructed once; later models only go to updateFilterModel.
     */
    private boolean filterInitialized;
    /**
     * Passed to loadFilter and to the panel's constructor; nothing here changes it, so it stays 0.
     */
    private int searchType = 0;
    /**
     * The last submitted keyword; onReload passes it back to the same search method and may pass
     * null if no search has run yet.
     */
    private String keyword;
    /**
     * True when the last search came from the panel; it selects which search onReload repeats and
     * is also passed to the fragment.
     */
    private boolean filterApplied;
    /**
     * This and the next two fields hold the last panel selection, captured on confirm, on a
     * keyboard search with the drawer open, or in refreshNearAndHotVisibility.
     */
    private SearchFilterThemeModle.ListBean selectedTheme;
    private SearchFilterSubCategoryModel selectedSubCategory;
    private List<SearchFilterProductListModel> selectedProducts;
    //左右区间值
    private int minPrice = -1;
    /**
     * Both bounds stay -1 until a panel selection is captured; searchByKeyword ignores them and
     * sends 0 and 0.
     */
    private int maxPrice = -1;

    /**
     * Opens the screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SeachActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected IPresenter createPresenter() {
        // Goes through newSearchPresenter so a subclass can supply a different presenter, which
        // the casts below still require to be a SearchPresenter.
        return newSearchPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews reads the bound views, so it runs after super.onCreate; listeners are attached
        // last, once the fragment and drawer are set up.
        initViews();
        initDrawer();
        initListeners();
    }

    /**
     * Overridable factory that supplies the presenter.
     */
    protected SearchPresenter newSearchPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    private void initViews() {
        historyList = new ArrayList<>();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.mipmap.ic_back));
        searchResultFragment = (SearchResultFragment) getSupportFragmentManager().findFragmentById(R.id.searchFragment);
        // Results stay hidden until a search runs, so the history and hot tags are what shows
        // first.
        searchResultFragment.rlSearchResultFragment.setVisibility(View.GONE);
        ((SearchPresenter) presenter).loadHotWords();
        ((SearchPresenter) presenter).addSearchKeyword(null);
        ((SearchPresenter) presenter).loadFilter(searchType);

    }

    /**
     * Needs a non-null filterModel, because showFilter reads its price range right away; the
     * confirm callback copies the panel's values into this activity's fields so that onReload can
     * repeat the same filtered search.
     */
    private void initFilterView() {
        filterView = new SearchFilterView(this, rightLayout, (SearchPresenter) presenter, searchType);
        filterView.showFilter(filterModel);
        filterView.setFilterListener(new SearchFilterView.onSearchFilter() {
            @Override
            public void onFilterConfirmed(SearchFilterThemeModle.ListBean theme, SearchFilterSubCategoryModel category, List<SearchFilterProductListModel> products, int minPrice, int maxPrice) {
                filterApplied = true;
                // The keyword is read from the box at confirm time after trimming; unlike the
                // keyboard path, an empty keyword is not rejected here.
                SeachActivity.this.keyword = et_search.getText().toString().trim();
                selectedTheme = theme;
                selectedSubCategory = category;
                selectedProducts = products;
                SeachActivity.this.minPrice = minPrice;
                SeachActivity.this.maxPrice = maxPrice;
                searchWithFilter(selectedTheme, selectedSubCategory, selectedProducts, keyword, SeachActivity.this.minPrice, SeachActivity.this.maxPrice);
            }
        });
    }

    private void initDrawer() {
        // Deferred with post until after layout so the drawer's DrawerLayout.LayoutParams exist;
        // the width is then set to the full screen width.
        drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) rightLayout.getLayoutParams();
                if (params != null) {
                    params.width = SizeConvertUtil.getScreenWidth(SeachActivity.this);
                    rightLayout.setLayoutParams(params);
                }
            }
        });
        // Swipe-back is switched off for as long as the drawer is open and restored when it
        // closes.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                SeachActivity.this.setSwipeBackEnable(false);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                SeachActivity.this.setSwipeBackEnable(true);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    private void initListeners() {
        //清空搜索记录
        imgDeleteNearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SearchPresenter) presenter).clearSearchHistory();
                // Passing null takes the empty branch of renderHistoryTags, so the "no history"
                // text shows at once and the tag cloud is hidden.
                renderHistoryTags(null);
            }
        });
        // The toolbar's back arrow first closes an open drawer; otherwise it finishes the screen
        // with a fade-in animation.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.closeDrawers();
                } else {
                    finish();
                    SeachActivity.this.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_hold);
                }
            }
        });
        // Toggles the filter drawer, after hiding the keyboard; taps are ignored until a filter
        // model has arrived.
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterModel == null) {
                    return;
                }
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                }
                if (drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.closeDrawer(Gravity.END);
                } else {
                    drawerLayout.openDrawer(Gravity.END);
                }
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only for non-empty text. When the text becomes empty, the
                // history/hot area is re-evaluated. The cursor is then moved to the end, for
                // example after a tag tap puts "shoes" in the box, the caret sits at index 5.
                int size = et_search.getText().toString().length();
                if (size > 0) {
                    iv_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_clear.setVisibility(View.GONE);
                    refreshNearAndHotVisibility();
                }
                et_search.setSelection(size);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // On the search action, text that trims to empty (such as "   ") shows a toast and
        // searches nothing. With the drawer open and the panel built, the panel's current
        // selection is used; otherwise a plain keyword search runs. It returns true to consume the
        // search action and false for any other action.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = et_search.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtils.showShortText(getResources().getString(R.string.toast_search_null));
                    } else {
                        if (drawerLayout.isDrawerOpen(Gravity.END) && filterView != null) {
                            filterApplied = true;
                            selectedTheme = filterView.getSelectedTheme();
                            selectedSubCategory = filterView.getSelectedSubCategory();
                            selectedProducts = filterView.getSelectedProducts();
                            minPrice = filterView.getMinPrice();
                            maxPrice = filterView.getMaxPrice();
                            searchWithFilter(selectedTheme, selectedSubCategory, selectedProducts, keyword, minPrice, maxPrice);
                        } else {
                            filterApplied = false;
                            searchByKeyword(keyword);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires onTextChanged, which hides this icon and runs
                // refreshNearAndHotVisibility.
                et_search.setText("");
            }
        });
    }

    @Override
    public void showSearchHistory(List<String> historyKeywords) {
        // Both presenter callbacks simply forward their lists to the renderers below.
        renderHistoryTags(historyKeywords);
    }

    @Override
    public void showHotKeywords(List<String> hotKeywords) {
        renderHotTags(hotKeywords);
    }

    @Override
    public void showLoading() {

    }

    /**
     * 刷新 显示最近搜索和热门搜素的布局可见性
     */
    private void refreshNearAndHotVisibility() {
        // With the drawer open, this also overwrites the stored selection fields with the panel's
        // current state, which changes what onReload later repeats. Results stay visible when a
        // theme, a category or at least one product is selected. For example, null theme, null
        // category and an empty product list bring back the history/hot area. With the drawer
        // closed, history/hot is shown every time.
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            if (filterView != null) {
                selectedTheme = filterView.getSelectedTheme();
                selectedSubCategory = filterView.getSelectedSubCategory();
                selectedProducts = filterView.getSelectedProducts();
                minPrice = filterView.getMinPrice();
                maxPrice = filterView.getMaxPrice();
            }
            if (selectedTheme != null || selectedSubCategory != null || (selectedProducts != null && selectedProducts.size() > 0)) {
                //选中了商品主题，栏目，商品
                llNearAndHot.setVisibility(View.GONE);
                searchResultFragment.rlSearchResultFragment.setVisibility(View.VISIBLE);
            } else {
                llNearAndHot.setVisibility(View.VISIBLE);
                searchResultFragment.rlSearchResultFragment.setVisibility(View.GONE);
            }
        } else {
            llNearAndHot.setVisibility(View.VISIBLE);
            searchResultFragment.rlSearchResultFragment.setVisibility(View.GONE);
        }
    }

    /**
     * 渲染用户最近搜索历史布局
     */
    private void renderHistoryTags(List<String> historyKeywords) {
        // Fills historyList in place rather than keeping the argument. Null or empty input shows
        // the placeholder and leaves historyList as it was.
        if (historyKeywords != null && historyKeywords.size() > 0) {
            historyList.clear();
            historyList.addAll(historyKeywords);
            tvNoSearchHis.setVisibility(View.GONE);
            flNear.setVisibility(View.VISIBLE);
            if (historyTagAdapter == null) {
                // The adapter wraps historyList itself, so the clear/addAll above followed by
                // notifyDataChanged is enough on later calls.
                historyTagAdapter = new TagAdapter<String>(historyList) {
                    @Override
                    public View getView(FlowLayout parent, int position, final String keyword) {
                        return createTagView(keyword);
                    }
                };
                flNear.setAdapter(historyTagAdapter);
            } else {
                historyTagAdapter.notifyDataChanged();
            }
        } else {
            tvNoSearchHis.setVisibility(View.VISIBLE);
            flNear.setVisibility(View.GONE);
        }

    }

    /**
     * 渲染热门搜索布局
     */
    private void renderHotTags(List<String> hotKeywords) {
        // The adapter wraps the list from the first non-empty call, and later calls only call
        // notifyDataChanged. An empty list makes the block INVISIBLE, which keeps its space,
        // unlike the GONE used elsewhere.
        if (hotKeywords != null && hotKeywords.size() > 0) {
            llNearAndHot.setVisibility(View.VISIBLE);
            if (hotTagAdapter == null) {
                //创建正式的adapter
                hotTagAdapter = new TagAdapter<String>(hotKeywords) {
                    @Override
                    public View getView(FlowLayout parent, int position, final String keyword) {
                        return createTagView(keyword);
                    }

                };
                tagFlowLayout.setAdapter(hotTagAdapter);
            } else {
                hotTagAdapter.notifyDataChanged();
            }
        } else {
            llNearAndHot.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        // Undoes the error helper that prepareResultView set up before each search.
        releaseErrorHelper();
    }

    @Override
    public void showEmptyState() {
        // Besides releasing the helper, hides the history/hot area and the keyboard.
        releaseErrorHelper();
        llNearAndHot.setVisibility(View.GONE);
        ActivityUtils.hideSoftInput(this, inputMethodManager);
    }

    @Override
    public void showCategoryFilter(SearchFilterModel filter) {
        // The model is stored before the first-time check, so tv_search starts working even on the
        // first call. Example: the first call builds the panel, and a second call only feeds the
        // existing panel through updateFilterModel.
        this.filterModel = filter;
        if (!filterInitialized) {
            filterInitialized = true;
            initFilterView();
        } else {
            filterView.updateFilterModel(this.filterModel);
        }

    }

    @Override
    public void hideEmptyState() {

    }

    @Override
    public void showPriceFilter(SearchFilterModel priceData) {
    }

    /**
     * 创建一个标签的控件
     */
    private TextView createTagView(final String keyword) {
        // Used for both the history and the hot clouds; it inflates against tagFlowLayout with
        // attachToRoot false, so the flow layout's adapter does the adding.
        TextView tv = (TextView) LayoutInflater.from(tagFlowLayout.getContext()).
                inflate(R.layout.item_custom_product_item, tagFlowLayout, false);
        tv.setText(keyword);
        tv.setTag(keyword);
        //添加点击事件
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap runs a plain keyword search first, then fills the box. The resulting
                // non-empty text only shows the clear icon and moves the cursor, leaving the
                // results visible.
                filterApplied = false;
                SeachActivity.this.keyword = keyword;
                searchByKeyword(keyword);
                et_search.setText(keyword);
            }
        });
        return tv;
    }

    @Override
    protected void onReload() {
        // Repeats whichever kind of search ran last, with the stored values, and also asks for the
        // filter again if it never arrived.
        if (filterApplied) {
            searchWithFilter(selectedTheme, selectedSubCategory, selectedProducts, keyword, minPrice, maxPrice);
        } else {
            searchByKeyword(keyword);
        }
        if (filterModel == null) {
            ((SearchPresenter) presenter).loadFilter(searchType);
        }
    }

    /**
     * Passes null theme, category and product ids and a 0 to 0 price range, and records the
     * keyword through the presenter before searching.
     */
    private void searchByKeyword(String keyword) {
        closeDrawerIfOpen();
        prepareResultView();
        ((SearchPresenter) presenter).addSearchKeyword(keyword);
        this.searchResultFragment.rlSearchResultFragment.setVisibility(View.VISIBLE);
        this.searchResultFragment.search(null, null, null, keyword, 0, 0, filterApplied);
    }

    private void searchWithFilter(SearchFilterThemeModle.ListBean theme, SearchFilterSubCategoryModel category, List<SearchFilterProductListModel> products, String keyword, int minPrice, int maxPrice) {
        closeDrawerIfOpen();
        prepareResultView();
        // Each missing selection becomes a null id. A null or empty product list also gives null,
        // and otherwise the presenter's joinProductIds builds the string.
        String themeId = theme != null ? theme.getId() : null;
        String productIds = (products != null && products.size() > 0) ? ((SearchPresenter) presenter).joinProductIds(products) : null;
        String categoryId = category != null ? category.getId() : null;
        ((SearchPresenter) presenter).addSearchKeyword(keyword);
        this.searchResultFragment.rlSearchResultFragment.setVisibility(View.VISIBLE);
        this.searchResultFragment.search(themeId, categoryId, productIds, keyword, minPrice, maxPrice, filterApplied);
    }

    private void closeDrawerIfOpen() {
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawers();
        }
    }

    /**
     * Sets up the error helper and shows it over mainLayout; hideLoading or showEmptyState release
     * it.
     */
    private void prepareResultView() {
        initErrorHelper();
        showErrorView(mainLayout);
    }

    @Override
    public void onBackPressed() {
        // Same drawer-first rule as the toolbar arrow, but it finishes without overriding the
        // transition.
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawers();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (inputMethodManager != null) {
            inputMethodManager = null;
        }
    }


}
