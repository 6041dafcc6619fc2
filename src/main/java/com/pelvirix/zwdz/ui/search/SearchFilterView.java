/*
 * Drives the filter panel inside the search drawer: a list of filter groups backed by
 * SearchFilterAdapter, a two-thumb price slider with min/max labels, and reset and confirm
 * buttons. The constructor binds the views under the given root. showFilter must run before any
 * getter, reset or updateFilterModel, because it creates the adapter and sets the price range.
 * Theme, category and product choices live in the adapter, while the price bounds live in this
 * class and follow the slider thumbs. Confirm passes all of them to the registered onSearchFilter.
 */
package com.pelvirix.zwdz.ui.search;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.search.SearchFilterModel;
import com.pelvirix.zwdz.model.search.SearchFilterProductListModel;
import com.pelvirix.zwdz.model.search.SearchFilterSubCategoryModel;
import com.pelvirix.zwdz.model.search.SearchFilterThemeModle;
import com.pelvirix.zwdz.weiget.LinearDividerItemDecoration;
import com.pelvirix.zwdz.weiget.MultiSlider;

import java.util.List;

/**
 * 搜索品类筛选模块
 */
public class SearchFilterView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.seekBar)
    MultiSlider seekBar;
    @BindView(R.id.tvPriceMin)
    TextView tvPriceMin;
    @BindView(R.id.tvPriceMax)
    TextView tvPriceMax;
    @BindView(R.id.tvRe)
    TextView tvRe;
    @BindView(R.id.tvSure)
    TextView tvSure;

    private Context context;
    /**
     * Used to call selectCategory when a sub-category is picked; the check below allows it to be
     * null.
     */
    SearchPresenter presenter;
    private SearchFilterAdapter adapter;

    /**
     * Both start at the model's price bounds in showFilter and afterwards follow the slider
     * thumbs.
     */
    private int minPrice;
    private int maxPrice;
    /**
     * Starts as the value the activity passed and is replaced by the parent id of each selected
     * sub-category; updateFilterModel hands it to the adapter.
     */
    private int filterType;
    /**
     * These two record the adapter's last theme and category callbacks.
     */
    private String themeId;
    private String categoryId;
    private String keyword;
    private onSearchFilter filterListener;

    private SearchFilterModel filterModel;

    public SearchFilterView(Context context, View rootView, SearchPresenter presenter, int filterType) {
        this.context = context;
        this.presenter = presenter;
        this.filterType = filterType;
        ButterKnife.bind(this, rootView);
    }

    /**
     * 设置过滤条件数据
     */
    public void showFilter(SearchFilterModel filterModel) {
        // Requires filterModel and its getPrices().getList() to be non-null, since the range is
        // read without checks. The model kept here is the one later passed to selectCategory.
        this.filterModel = filterModel;

        // 设置RecyclerView布局为纵向，设置适配器
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        LinearDividerItemDecoration itemDecoration = new LinearDividerItemDecoration(context, 1);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new SearchFilterAdapter(context);
        // 事件监听
        adapter.setOnSearchFilterListener(onSearchFilterListener);
        recyclerView.setAdapter(adapter);
        // 设置数据
        adapter.setData(filterModel, filterType);

        // 区间拖动
        final String moneySign = context.getResources().getString(R.string.money_sign);
        // The slider and labels start at the full range. For example, bounds of 0 and 500 set both
        // thumbs' limits and show the money sign followed by 0 and by 500.
        int min = filterModel.getPrices().getList().getMin();
        int max = filterModel.getPrices().getList().getMax();
        this.minPrice = min;
        this.maxPrice = max;

        seekBar.setMin(min);
        seekBar.setMax(max);
        tvPriceMin.setText(moneySign + min);
        tvPriceMax.setText(moneySign + max);
        seekBar.setOnThumbValueChangeListener(new MultiSlider.SimpleOnThumbValueChangeListener() {
            @Override
            public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
                // Thumb 0 is the lower bound; any other index is treated as the upper bound.
                switch (thumbIndex) {
                    case 0:
                        minPrice = value;
                        tvPriceMin.setText(moneySign + value + "");
                        break;
                    default:
                        maxPrice = value;
                        tvPriceMax.setText(moneySign + value + "");
                        break;
                }
            }
        });
    }

    @OnClick({R.id.tvRe, R.id.tvSure})
    void onClick(View view) {
        // Reset clears the selection and the slider. Confirm sends the adapter's current selection
        // with the stored prices, and does nothing when no listener is set.
        switch (view.getId()) {
            case R.id.tvRe:
                reset();
                break;
            case R.id.tvSure:
                if (filterListener != null) {
                    filterListener.onFilterConfirmed(adapter.getSelectedTheme(), adapter.getSelectedCategory(), adapter.getSelectedProducts(), minPrice, maxPrice);
                }
                break;
        }
    }

    /**
     * 获取选中的主题
     **/
    public SearchFilterThemeModle.ListBean getSelectedTheme() {
        // These three getters read the adapter, so they fail if showFilter has not run.
        return adapter.getSelectedTheme();
    }

    /**
     * 获取选中的商品
     **/
    public List<SearchFilterProductListModel> getSelectedProducts() {
        return adapter.getSelectedProducts();
    }

    /**
     * 获取选中的分类
     **/
    public SearchFilterSubCategoryModel getSelectedSubCategory() {
        return adapter.getSelectedCategory();
    }

    /**
     * 获取最小价格
     */
    public int getMinPrice() {
        return minPrice;
    }

    /**
     * 获取最大价格
     */
    public int getMaxPrice() {
        return maxPrice;
    }

    /**
     * 重置
     */
    public void reset() {
        // Clears the adapter's selection, then moves thumb 0 to its minimum and thumb 1 to its
        // maximum.
        adapter.resetSelection();
        // 重置滑动块到起始位置
        seekBar.getThumb(0).setValue(seekBar.getThumb(0).getMin());
        seekBar.getThumb(1).setValue(seekBar.getThumb(1).getMax());

    }

    /**
     * 更新筛选数据
     */
    public void updateFilterModel(SearchFilterModel filterModel) {
        // Only the adapter receives the new model; the slider range and the stored filterModel
        // keep the values from showFilter.
        adapter.setData(filterModel,filterType);
    }

    /**
     * 筛选回调
     */
    public interface onSearchFilter {
        /**
         * 筛选结果
         * @param theme 主题
         * @param category 栏目
         * @param products 商品列表
         * @param minPrice 最低价
         * @param maxPrice 最高价
         */
        void onFilterConfirmed(SearchFilterThemeModle.ListBean theme, SearchFilterSubCategoryModel category, List<SearchFilterProductListModel> products, int minPrice, int maxPrice);
    }

    /**
     * Picking a sub-category passes the stored model and the parent id to the presenter, then
     * makes that parent id the filterType used by later updates.
     */
    SearchFilterAdapter.OnSearchFilterListener onSearchFilterListener = new SearchFilterAdapter.OnSearchFilterListener() {
        @Override
        public void onSubCategorySelected(int parentId, String categoryId) {
            if (presenter != null) {
                presenter.selectCategory(filterModel,parentId);
            }
            filterType = parentId;
            SearchFilterView.this.categoryId = categoryId;
            Log.i("filter", "categoruId : " + SearchFilterView.this.categoryId);
        }

        @Override
        public void onThemeSelected(String themeId) {
            SearchFilterView.this.themeId = themeId;
            Log.i("filter", "themeId : " + themeId);
        }
    };

    /**
     * The activity sets this right after showFilter; the confirm button sends its result here.
     */
    public void setFilterListener(onSearchFilter filterListener) {
        this.filterListener = filterListener;
    }
}
