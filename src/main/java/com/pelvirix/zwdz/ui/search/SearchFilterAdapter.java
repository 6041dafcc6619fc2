/*
 * Drives a search filter panel in a RecyclerView. Row 0 is a title, followed by an optional theme
 * grid, a horizontal category strip, and then either one flat tag list of products or one
 * expandable tag row per sub-category. setData builds the items list from a SearchFilterModel, and
 * getItemViewType reads each row's type from that list, while onBindViewHolder reads the section
 * data from filterModel again. Selection is held both in the models' click, expand and selectStr
 * values and in the adapter's selectedTheme, selectedSubCategory, selectedCategory and
 * selectedProducts fields, which the nested holders change on tap. Theme and category taps are
 * reported through OnSearchFilterListener; product picks are read back through the getters.
 */
package com.pelvirix.zwdz.ui.search;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.search.SearchFilterBaseViewType;
import com.pelvirix.zwdz.model.search.SearchFilterCategoryModel;
import com.pelvirix.zwdz.model.search.SearchFilterModel;
import com.pelvirix.zwdz.model.search.SearchFilterProductListModel;
import com.pelvirix.zwdz.model.search.SearchFilterSubCategoryModel;
import com.pelvirix.zwdz.model.search.SearchFilterThemeModle;
import com.pelvirix.zwdz.util.SizeConvertUtil;
import com.pelvirix.zwdz.view.flowlayout.FlowLayout;
import com.pelvirix.zwdz.view.flowlayout.TagAdapter;
import com.pelvirix.zwdz.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选主适配器
 */
public class SearchFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Model last passed to setData. onBindViewHolder reads every section from it, and
     * resetSelection needs its category list to hold at least one entry.
     */
    private SearchFilterModel filterModel;
    private Context context;
    private LayoutInflater inflater;
    /**
     * May be null; each call site checks it before use.
     */
    private OnSearchFilterListener listener;
    //headerCount针对于位置 +1操作
    private int headerCount;
    //条目宽度
    private int itemWidth;
    //条目类型
    private final int typeHeader = 0;
    /**
     * These values are used as switch labels in onCreateViewHolder, so each must stay a final int
     * with a constant initializer, and all five must differ. typeHeader is returned only for
     * adapter position 0 and is never stored on a model.
     */
    private final int typeTheme = 1;
    private final int typeCategory = 2;
    private final int typeSubCategory = 3;
    private final int typeProduct = 4;
    /**
     * Rows that follow the title, in display order: adapter position p maps to items[p - 1]. Only
     * their view types are read back; the bound data comes from filterModel.
     */
    private List<SearchFilterBaseViewType> items = new ArrayList<>();

    //当前选中主题
    private SearchFilterThemeModle.ListBean selectedTheme;
    //当前选中品类
    private SearchFilterSubCategoryModel selectedCategory;
    //选中的品类内容集合
    private List<SearchFilterProductListModel> selectedProducts = new ArrayList<>();
    //品类列表中当前选中项
    private SearchFilterSubCategoryModel selectedSubCategory;

    /**
     * itemWidth is a fifth of the screen width (for example, 1080 px gives 216 px). It is the
     * fixed width of each category strip entry, so about five entries fit across.
     */
    public SearchFilterAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        itemWidth = SizeConvertUtil.getScreenWidth(this.context) / 5;
    }

    /**
     * Rebuilds items from the model. The theme section is added only if its list is non-empty.
     * Everything after it is added only if the category list is non-empty; in that case the entry
     * at subCategoryPosition is marked clicked and recorded as selectedSubCategory. A non-empty
     * product list takes precedence over sub-categories; otherwise each sub-category becomes its
     * own row.
     */
    public void setData(SearchFilterModel filterModel, int subCategoryPosition) {
        this.filterModel = filterModel;
        items.clear();
        // headerCount ends as the adapter position of the first sub-category row. With a theme,
        // categories and three sub-categories, items is [theme, categories, s0, s1, s2],
        // headerCount is 3, and position 3 - 3 binds s0. Without a theme it is 2, and s0 sits at
        // position 2.
        headerCount = 0;
        if (this.filterModel != null) {
            if (this.filterModel.getDesignCgs() != null
                    && this.filterModel.getDesignCgs().getList() != null
                    && this.filterModel.getDesignCgs().getList().size() > 0) {
                this.filterModel.getDesignCgs().setViewType(typeTheme);
                items.add(this.filterModel.getDesignCgs());
                headerCount = headerCount + 1;
            }
            if (this.filterModel.getCgs() != null
                    && this.filterModel.getCgs().getList() != null
                    && this.filterModel.getCgs().getList().size() > 0) {
                this.filterModel.getCgs().setViewType(typeCategory);
                // Indexes the category list directly, so a subCategoryPosition outside its range
                // throws.
                this.filterModel.getCgs().getList().get(subCategoryPosition).setClick(true);
                selectedSubCategory = this.filterModel.getCgs().getList().get(subCategoryPosition);
                items.add(this.filterModel.getCgs());
                headerCount = headerCount + 1;
                //品类类型没有子品类直接显示子品类数据
                if (this.filterModel.getSearchFilterProductModel() != null
                        && this.filterModel.getSearchFilterProductModel().getProductList() != null
                        && this.filterModel.getSearchFilterProductModel().getProductList().size() > 0) {
                    // This increment is not read when the product row is bound; that row takes its
                    // data straight from filterModel.
                    headerCount = headerCount + 1;
                    this.filterModel.getSearchFilterProductModel().setViewType(typeProduct);
                    items.add(this.filterModel.getSearchFilterProductModel());
                } else {
                    if (this.filterModel.getSubCategoryModels() != null
                            && this.filterModel.getSubCategoryModels().size() > 0) {
                        // Counted once for the whole block, not once per sub-category; together
                        // with the earlier steps it accounts for the title row at position 0.
                        headerCount = headerCount + 1;
                        for (int i = 0; i < this.filterModel.getSubCategoryModels().size(); i++) {
                            this.filterModel.getSubCategoryModels().get(i).setViewType(typeSubCategory);
                            items.add(this.filterModel.getSubCategoryModels().get(i));
                        }
                    }
                }
            }
            // The refresh is requested only when a model was given.
            notifyDataSetChanged();
        }
    }

    /**
     * 重置选择
     */
    public void resetSelection() {
        // Clears the theme and product choices along with their model flags, then selects the
        // first category again and reports it as position 0. The filterModel's category list must
        // therefore hold at least one entry. selectedCategory's summary text is emptied before the
        // field is dropped, so its row shows no picks after the refresh.
        if (selectedTheme != null) {
            selectedTheme.setClick(false);
            selectedTheme = null;
        }
        //清空选中内容集合
        if (selectedProducts != null && selectedProducts.size() > 0) {
            for (int i = 0; i < selectedProducts.size(); i++) {
                selectedProducts.get(i).setClick(false);
            }
            selectedProducts.clear();
        }
        //选中第一个品类
        if (selectedSubCategory != null) {
            selectedSubCategory.setClick(false);
            selectedSubCategory = null;
        }
        this.filterModel.getCgs().getList().get(0).setClick(true);
        selectedSubCategory = this.filterModel.getCgs().getList().get(0);
        if (selectedCategory != null) {
            selectedCategory.setSelectStr("");
        }
        selectedCategory = null;
        // The listener is told even if the first category was already the selected one.
        if (listener != null) {
            listener.onSubCategorySelected(0, selectedSubCategory.getId());
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Theme and category rows share one layout, because both holders need only its tvTitle and
        // recyclerView. A view type outside the five constants leaves holder null.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case typeHeader:
                TextView tv = new TextView(context);
                holder = new HeaderViewHolder(tv);
                break;
            case typeTheme:
                View themeView = inflater.inflate(R.layout.item_search_filter_theme, parent, false);
                holder = new ThemeViewHolder(themeView);
                break;
            case typeCategory:
                View categoryView = inflater.inflate(R.layout.item_search_filter_theme, parent, false);
                holder = new CategoryViewHolder(categoryView);
                break;
            case typeSubCategory:
                View subCategoryView = inflater.inflate(R.layout.item_search_filter_category, parent, false);
                holder = new CategorySubViewHolder(subCategoryView);
                break;
            case typeProduct:
                View productView = inflater.inflate(R.layout.item_search_filter_product, parent, false);
                holder = new ProductsViewHolder(productView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each holder reads its section from filterModel rather than from items. Only sub-category
        // rows use the position, offset by headerCount.
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.bindTitle();
        } else if (holder instanceof ThemeViewHolder) {
            ThemeViewHolder themeViewHolder = (ThemeViewHolder) holder;
            themeViewHolder.bind(filterModel.getDesignCgs());
        } else if (holder instanceof CategoryViewHolder) {
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            categoryViewHolder.bind(filterModel.getCgs());
        } else if (holder instanceof CategorySubViewHolder) {
            CategorySubViewHolder categorySubViewHolder = (CategorySubViewHolder) holder;
            //设置没有选中时默认值
            categorySubViewHolder.tv_select.setText("");
            //收缩起来
            categorySubViewHolder.tagFlowLayout.setVisibility(View.GONE);
            // These resets clear what a recycled holder showed before. bind then sets the text,
            // visibility and arrow again from the sub-category's own selectStr and expand values.
            categorySubViewHolder.v_arrow.setBackgroundResource(R.drawable.bg_expandablelayout_down_arrow);
            categorySubViewHolder.bind(filterModel.getSubCategoryModels().get(position - headerCount));
        } else if (holder instanceof ProductsViewHolder) {
            ProductsViewHolder productsViewHolder = (ProductsViewHolder) holder;
            productsViewHolder.bind(filterModel.getSearchFilterProductModel());

        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the title at position 0, so the count is at least 1 even with no
        // model.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the title; later positions are shifted by one into items, which
        // must therefore line up with the rows onBindViewHolder expects.
        if (position == 0) {
            return typeHeader;
        } else {
            return items.get(position - 1).getViewType();
        }
    }

    /**
     * Title row built from a bare TextView: full width, height from the height_45 dimension, 17 sp
     * text, centred.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
            final ViewGroup.LayoutParams mp = new ViewGroup.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelSize(R.dimen.height_45)));
            TextView title = (TextView) itemView;
            title.setTextSize(17);
            title.setTextColor(context.getResources().getColor(R.color.common_color_darker));
            title.setGravity(Gravity.CENTER);
            itemView.setLayoutParams(mp);
        }

        public void bindTitle() {
            TextView tv = (TextView) itemView;
            tv.setText(context.getResources().getString(R.string.search_filter));
        }
    }

    /**
     * Theme ViewHolder
     */
    class ThemeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        ThemeViewAdapter themeAdapter;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Lays the themes out in a grid of four columns.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setHasFixedSize(true);
        }

        public void bind(SearchFilterThemeModle themeModle) {
            // A null model leaves the holder showing whatever it displayed before.
            if (themeModle != null) {
                if (themeModle.getTitle() != null)
                    tvTitle.setText(themeModle.getTitle());
                // The adapter is made once per holder; later binds give it the current list and
                // ask it to redraw.
                if (themeAdapter == null) {
                    themeAdapter = new ThemeViewAdapter(themeModle.getList());
                    recyclerView.setAdapter(themeAdapter);
                } else {
                    themeAdapter.items = themeModle.getList();
                    themeAdapter.notifyDataSetChanged();
                }
            }
        }

        /**
         * items is replaced directly by ThemeViewHolder.bind, which then calls
         * notifyDataSetChanged; a null list counts as empty.
         */
        class ThemeViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            private List<SearchFilterThemeModle.ListBean> items;

            public ThemeViewAdapter(List<SearchFilterThemeModle.ListBean> items) {
                this.items = items;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = inflater.inflate(R.layout.item_search_category, parent, false);
                return new ThemeTextViewHolder(view);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ThemeTextViewHolder themeHolder = (ThemeTextViewHolder) holder;
                themeHolder.bind(items.get(position), position);
            }

            @Override
            public int getItemCount() {
                return items == null ? 0 : items.size();
            }

            class ThemeTextViewHolder extends RecyclerView.ViewHolder {
                public ThemeTextViewHolder(View itemView) {
                    super(itemView);
                }

                /**
                 * Styles the entry from its click flag and sets a new click listener on each bind,
                 * replacing the one for the entry this holder showed before.
                 */
                public void bind(final SearchFilterThemeModle.ListBean item, int position) {
                    TextView themeTitle = (TextView) itemView;
                    themeTitle.setText(item.getName());
                    if (item.isClick()) {
                        applySelectedStyle(themeTitle);
                    } else {
                        applyNormalStyle(themeTitle);
                    }
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Toggles this theme, then clears the previous selection so that at
                            // most one theme stays clicked. Tapping A and then B leaves only B
                            // set, with selectedTheme = B. Tapping B again clears it and leaves
                            // selectedTheme null, because the cleared item is not recorded.
                            if (item.isClick()) {
                                item.setClick(false);
                            } else {
                                item.setClick(true);
                            }
                            //只能有一个选择
                            if (selectedTheme != null) {
                                selectedTheme.setClick(false);
                                selectedTheme = null;
                            }
                            if (item.isClick()) {
                                selectedTheme = item;
                            }
                            // Redraws this theme grid only, so both the old and the new entry
                            // change style.
                            notifyDataSetChanged();
                            // The listener gets the tapped theme's id on both select and deselect;
                            // getSelectedTheme shows which one happened.
                            if (listener != null) {
                                listener.onThemeSelected(item.getId());
                            }


                        }
                    });
                }

            }
        }

    }

    /**
     * Category ViewHolder
     * 品类第一品类的显示
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        private SearchFilterCategoryModel category;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            recyclerView.setHasFixedSize(true);
            // Categories scroll horizontally in a single row.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }

        /**
         * A new CategoryAdapter is set on every bind, so the strip is rebuilt from the current
         * click flags each time.
         */
        public void bind(SearchFilterCategoryModel category) {
            this.category = category;
            if (category != null) {
                if (category.getTitle() != null)
                    tvTitle.setText(category.getTitle());
                CategoryAdapter adapter = new CategoryAdapter(category.getList());
                recyclerView.setAdapter(adapter);
            }
        }

        class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

            private List<SearchFilterSubCategoryModel> items;

            public CategoryAdapter(List<SearchFilterSubCategoryModel> items) {
                this.items = items;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView categoryTitle = new TextView(context);
                return new CategoryTextViewHolder(categoryTitle);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                CategoryTextViewHolder categoryHolder = (CategoryTextViewHolder) holder;
                categoryHolder.bind(items.get(position), position);
            }

            @Override
            public int getItemCount() {
                return items == null ? 0 : items.size();
            }

            class CategoryTextViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
                SearchFilterSubCategoryModel subCategory;
                private String subCategoryId;
                private int position;

                /**
                 * Each entry is a TextView of fixed width itemWidth with bottom padding. This
                 * holder is its own click listener, registered once here.
                 */
                public CategoryTextViewHolder(View itemView) {
                    super(itemView);
                    final ViewGroup.LayoutParams mp = new ViewGroup.LayoutParams(new ViewGroup.LayoutParams(itemWidth,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    TextView title = (TextView) itemView;
                    title.setTextSize(14);
                    title.setTextColor(context.getResources().getColor(R.color.common_color_darker));
                    itemView.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.pading_15));
                    title.setGravity(Gravity.CENTER);
                    itemView.setLayoutParams(mp);
                    itemView.setOnClickListener(this);
                }

                /**
                 * Keeps the sub-category, its position and its id for onClick; the selected entry
                 * is drawn in the primary colour.
                 */
                public void bind(SearchFilterSubCategoryModel subCategory, int position) {
                    this.subCategory = subCategory;
                    ((TextView) itemView).setText(subCategory.getName());
                    if (subCategory.isClick()) {
                        ((TextView) itemView).setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    } else {
                        ((TextView) itemView).setTextColor(context.getResources().getColor(R.color.common_color_darker));
                    }
                    this.position = position;
                    subCategoryId = subCategory.getId();
                }

                @Override
                public void onClick(View v) {

                    // Moves the clicked flag from the previous selection to this entry, so only
                    // one category stays selected, then reports the position and id. This method
                    // asks for no redraw; the strip shows the new flags on its next bind.
                    if (selectedSubCategory != null) {
                        selectedSubCategory.setClick(false);
                        selectedSubCategory = null;
                    }
                    subCategory.setClick(true);
                    selectedSubCategory = subCategory;
                    if (listener != null) {
                        listener.onSubCategorySelected(position, subCategoryId);
                    }


                }
            }
        }
    }

    /**
     * Sub-category ViewHolder
     * 品类第二显示方式
     */
    class CategorySubViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rlCategory)
        RelativeLayout rlCategory;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_select)
        TextView tv_select;
        @BindView(R.id.rl_arrow)
        RelativeLayout rl_arrow;
        @BindView(R.id.v_arrow)
        View v_arrow;
        @BindView(R.id.tagFlowLayout)
        TagFlowLayout tagFlowLayout;
        private SearchFilterSubCategoryModel subCategory;
        private TagAdapter tagAdapter;
        /**
         * Expand state captured at the last bind. onClick uses it only to choose the direction of
         * the arrow's rotation, while the model's isExpand decides whether to show or hide.
         */
        private boolean expanded;

        public CategorySubViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Builds the tag adapter once per holder and swaps the product list into it on later
         * binds. The arrow drawable and the tag visibility follow the model's expand flag, and
         * tv_select shows the saved summary of picked products, or nothing.
         */
        public void bind(SearchFilterSubCategoryModel subCategory) {
            this.subCategory = subCategory;
            tv_title.setText(subCategory.getName());
            if (tagAdapter == null) {
                tagAdapter = new TagAdapter<SearchFilterProductListModel>(subCategory.getProductList()) {
                    @Override
                    public View getView(FlowLayout parent, int position, SearchFilterProductListModel t) {
                        return createTagView(t);
                    }
                };
                tagFlowLayout.setAdapter(tagAdapter);
            } else {
                // getAdapter() returns the tagAdapter this holder set on its first bind.
                tagFlowLayout.getAdapter().setData(subCategory.getProductList());
                tagFlowLayout.getAdapter().notifyDataChanged();
            }
            v_arrow.setBackgroundResource(R.drawable.bg_expandablelayout_down_arrow);
            if (subCategory.isExpand()) {
                expanded = true;
                v_arrow.setBackgroundResource(R.drawable.bg_expandablelayout_up_arrow);
                tagFlowLayout.setVisibility(View.VISIBLE);
            } else {
                expanded = false;
                v_arrow.setBackgroundResource(R.drawable.bg_expandablelayout_down_arrow);
                tagFlowLayout.setVisibility(View.GONE);
            }
            //设置已选中的品类名
            if (!TextUtils.isEmpty(subCategory.getSelectStr()))
                tv_select.setText(subCategory.getSelectStr());
            else
                tv_select.setText("");

        }

        /**
         * Method to generate the Tag items
         */
        private TextView createTagView(final SearchFilterProductListModel t) {
            // Builds one product chip styled by its click flag; the view's tag holds the product
            // name.
            TextView tv = (TextView) LayoutInflater.from(tagFlowLayout.getContext()).inflate(R.layout.item_search_category, tagFlowLayout, false);
            tv.setText(t.getName());
            tv.setTag(t.getName());
            if (t.isClick()) {
                applySelectedStyle(tv);
            } else {
                applyNormalStyle(tv);
            }
            /**
             * Add a click listener to the text view, which will help us handle the selection
             */
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (t.isClick()) {
                        t.setClick(false);
                    } else {
                        t.setClick(true);
                    }
                    // Toggles the product and updates the shared selection, then redraws the whole
                    // outer list rather than just this flow. Every row's summary text and chips
                    // then reflect the new state, including a category whose picks were just
                    // cleared.
                    updateProductSelection(subCategory, t);
                    notifyDataSetChanged();
                }
            });
            return tv;
        }

        /**
         * Click listener for the main title
         */
        @OnClick(R.id.rlCategory)
        void onClick(View view) {

            // Shows or hides the tags according to the model flag, then flips the flag. The arrow
            // turns between 0 and 180 degrees on top of the drawable chosen at bind. If the row
            // was bound collapsed, the first tap expands it and turns 0 to 180, and the second
            // collapses it and turns 180 to 0. If the row was bound expanded, the first tap
            // collapses it and turns 0 to 180, and the second expands it and turns 180 to 0.
            if (subCategory.isExpand()) {
                if (expanded) {
                    createRotationAnimator(rl_arrow, 0, 180).start();
                } else {
                    createRotationAnimator(rl_arrow, 180, 0).start();
                }
                tagFlowLayout.setVisibility(View.GONE);
                subCategory.setExpand(false);
            } else {
                if (expanded) {
                    createRotationAnimator(rl_arrow, 180, 0).start();
                } else {
                    createRotationAnimator(rl_arrow, 0, 180).start();
                }

                tagFlowLayout.setVisibility(View.VISIBLE);
                subCategory.setExpand(true);
            }

        }

        /**
         * Returns an unstarted 300 ms linear animation of target's rotation property; the caller
         * starts it.
         */
        public ObjectAnimator createRotationAnimator(View target, float start, float end) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", start, end);
            animator.setDuration(300);
            animator.setInterpolator(new LinearInterpolator());
            return animator;
        }
    }

    /**
     * viewHolder指定品类没有二级品类时展示
     */
    class ProductsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tagFlowLayout)
        TagFlowLayout tagFlowLayout;

        private TagAdapter tagAdapter;
        SearchFilterSubCategoryModel subCategory;

        public ProductsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Used when the chosen category has products but no sub-categories. The tag adapter is
         * made once and refilled on later binds.
         */
        public void bind(SearchFilterSubCategoryModel subCategory) {
            this.subCategory = subCategory;
            if (tagAdapter == null) {
                tagAdapter = new TagAdapter<SearchFilterProductListModel>(subCategory.getProductList()) {
                    @Override
                    public View getView(FlowLayout parent, int position, SearchFilterProductListModel t) {
                        return createTagView(t, position);
                    }
                };
                tagFlowLayout.setAdapter(tagAdapter);
            } else {
                tagAdapter.setData(subCategory.getProductList());
                tagAdapter.notifyDataChanged();
            }

        }

        /**
         * Method to generate the Tag items
         */
        private TextView createTagView(final SearchFilterProductListModel t, int position) {
            TextView tv = (TextView) LayoutInflater.from(tagFlowLayout.getContext()).inflate(R.layout.item_search_category, tagFlowLayout, false);
            tv.setText(t.getName());
            tv.setTag(t.getName());
            if (t.isClick()) {
                applySelectedStyle(tv);
            } else {
                applyNormalStyle(tv);
            }
            /**
             * Add a click listener to the text view, which will help us handle the selection
             */
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (t.isClick()) {
                        t.setClick(false);
                    } else {
                        t.setClick(true);
                    }
                    updateProductSelection(subCategory, t);
                    // Only this flow is redrawn, not the outer list.
                    tagAdapter.notifyDataChanged();
                }
            });
            return tv;
        }
    }

    /**
     * Shared by theme entries and product chips, so both show the same selected and normal looks.
     */
    private void applySelectedStyle(TextView textView) {
        textView.setBackgroundResource(R.drawable.bg_stroke_product_select);
        textView.setTextColor(context.getResources().getColor(R.color.tab_text_color_sel));
    }

    private void applyNormalStyle(TextView textView) {
        textView.setBackgroundResource(R.drawable.bg_custom_product_selector);
        textView.setTextColor(context.getResources().getColor(R.color.tab_text_selector));
    }

    /**
     * 过滤产品类型
     */
    private void updateProductSelection(SearchFilterSubCategoryModel currentCategory,
                                        SearchFilterProductListModel product) {
        /**
         * Keep only one category and its sub category's selected
         * perform this check to make sure that we remove all the
         * selection of other categories selected the moment
         * user clicks a sub category from another category.
         */
        if (selectedCategory != null && selectedCategory.getId() != currentCategory.getId()) {
            // Another category held the picks (their getId values compared with !=): its chips'
            // flags, the list and its summary are cleared before the new pick is added. When the
            // list is already empty, selectedCategory is kept as it is.
            if (selectedProducts.size() > 0) {
                for (int i = 0; i < selectedProducts.size(); i++) {
                    selectedProducts.get(i).setClick(false);
                }
                selectedProducts.clear();
                selectedCategory.setSelectStr("");
                selectedCategory = null;
            }
        } else {
            // Same category, or none recorded yet: the product is removed by id if it is listed,
            // so a deselected product leaves the list.
            if (selectedProducts.size() > 0) {
                for (int i = 0; i < selectedProducts.size(); i++) {
                    if (selectedProducts.get(i).getId().equals(product.getId()))
                        selectedProducts.remove(i);
                }
            }
        }

        // Example: in category A, tapping x gives [x] and summary "x"; tapping y gives "x、y";
        // tapping x again gives "y". Tapping z in category B then clears x and y, empties A's
        // summary and leaves B with "z". Removing the last pick leaves selectedCategory set with
        // an empty summary.
        if (product.isClick()) {
            selectedCategory = currentCategory;
            selectedProducts.add(product);
        }
        if (selectedCategory != null) {
            // Rewrites the summary shown on that category's sub-category row from the current
            // list.
            String productNames = joinNames(selectedProducts);
            selectedCategory.setSelectStr(productNames);
        }

    }

    public SearchFilterThemeModle.ListBean getSelectedTheme() {
        return selectedTheme;
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it affect later
     * selection updates.
     */
    public List<SearchFilterProductListModel> getSelectedProducts() {
        return selectedProducts;
    }

    public SearchFilterSubCategoryModel getSelectedCategory() {
        return selectedCategory;
    }

    /**
     * 点字符串拼接
     *
     * @param list 点集合
     */
    public String joinNames(List<SearchFilterProductListModel> list) {
        // Joins names with 、 between entries and none after the last: [a, b, c] gives a、b、c. A
        // null or empty list gives an empty string. The "" + turns a null name into the text null,
        // and no separator is added while the buffer is still empty.
        StringBuffer productNames = new StringBuffer();
        if (list != null && list.size() > 0) {
            for (int k = 0; k < list.size(); k++) {
                productNames.append("" + list.get(k).getName());
                if (productNames.toString().length() > 0 && k != list.size() - 1) {
                    productNames.append("、");
                }
            }

        }
        return productNames.toString();
    }

    /**
     * onSubCategorySelected gets the strip position and id, with position 0 after resetSelection.
     * onThemeSelected gets the tapped theme's id whether the theme was selected or cleared.
     */
    public interface OnSearchFilterListener {
        void onSubCategorySelected(int position, String subCategoryId);

        void onThemeSelected(String themeId);
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnSearchFilterListener(OnSearchFilterListener listener2) {
        listener = listener2;
    }


}
