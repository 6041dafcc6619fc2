/*
 * Drives a two-column RecyclerView home feed whose first two rows are fixed: position 0 is a
 * banner carousel and position 1 is a nested six-column grid of theme types. From position 2
 * onward, each row is an entry of viewTypes. setData fills that list with an optional recommend
 * section and an optional newest section, each led by a title row, and appendThemes extends it.
 * getItemViewType reports each row's type, and createHolder maps that type to an inner holder.
 * bindHolder then hands the holder the banner list, the type list or its own viewTypes entry.
 */
package com.pelvirix.zwdz.ui.main.theme;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.BannerItemModel;
import com.pelvirix.zwdz.model.ViewType;
import com.pelvirix.zwdz.model.main.HomeThemeModel;
import com.pelvirix.zwdz.model.main.HomeTypeModel;
import com.pelvirix.zwdz.ui.base.BaseHolder;
import com.pelvirix.zwdz.util.SizeConvertUtil;
import com.pelvirix.zwdz.weiget.BannerView;
import com.pelvirix.zwdz.weiget.RatioImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter {

    /**
     * View-type ids from 10 to 15, returned by getItemViewType and switched on in createHolder;
     * they must stay distinct from one another.
     */
    public static final int NEW_THEME_TYPE = 15;
    /**
     * Grid width in spans. Recommend rows take one span each, so two sit side by side, and every
     * other row takes both spans.
     */
    private static final int SPAN_COUNT = 2;
    private static final int BANNER_TYPE = 10;
    private static final int THEME_TYPE = 11;
    private static final int RECOMMEND_TITLE_TYPE = 12;
    private static final int RECOMMEND_TYPE = 13;
    private static final int NEW_TITLE_TYPE = 14;
    private List<BannerItemModel> bannerItems;
    private List<HomeTypeModel> typeItems;
    /**
     * Rows from position 2 onward, indexed as position minus 2. It holds plain ViewType markers
     * for title rows and HomeThemeModel entries for content rows.
     */
    private List<ViewType> viewTypes = new ArrayList<>();
    private Context context;
    /**
     * Row count reported to RecyclerView. It stays zero until setData runs, so until then not even
     * the banner and type rows show.
     */
    private int itemCount = 0;


    /**
     * Installs the grid layout manager on the given RecyclerView but does not set this adapter on
     * it. The span lookup asks recyclerView.getAdapter() for each row's type, so this adapter must
     * be attached there before layout.
     */
    public HomeAdapter(Context context, final RecyclerView recyclerView) {

        this.context = context;

        GridLayoutManager layoutManager = new GridLayoutManager(context, SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: a RECOMMEND_TYPE row gets 1 of the 2 spans, so recommends pair up two
                // per line, while titles, the banner, the type grid and new-theme rows get 2 and
                // fill a line.
                return recyclerView.getAdapter().getItemViewType(position) == RECOMMEND_TYPE ? 1 : 2;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Rebuilds viewTypes from scratch and redraws everything. A null list drops its whole section,
     * including the title row, but an empty list still adds the title. The models are changed in
     * place so that getViewType returns their row type. Example: 4 recommends and 3 new themes
     * give 1+4+1+3 = 9 entries and an itemCount of 11, with the recommends at positions 3 to 6.
     */
    public void setData(List<HomeThemeModel> recommendModels, List<HomeThemeModel> header,
                        List<BannerItemModel> bannerItems, List<HomeTypeModel> typeItems) {
        this.bannerItems = bannerItems;
        this.typeItems = typeItems;
        viewTypes.clear();
        if (recommendModels != null) {
            viewTypes.add(new ViewType(RECOMMEND_TITLE_TYPE));
            for (HomeThemeModel model : recommendModels) {
                model.setViewType(RECOMMEND_TYPE);
            }
            viewTypes.addAll(recommendModels);
        }

        if (header != null) {
            viewTypes.add(new ViewType(NEW_TITLE_TYPE));
            for (HomeThemeModel model : header) {
                model.setViewType(NEW_THEME_TYPE);
            }
            viewTypes.addAll(header);
        }
        itemCount = viewTypes.size() + 2;// plus banner and type

        notifyDataSetChanged();
    }

    /**
     * Adds new-theme rows at the end without a rebuild. start is the old itemCount, which counts
     * the two fixed rows plus viewTypes, so it is the position the first added row takes. For
     * example, itemCount 11 plus 5 themes inserts positions 11 to 15 and leaves itemCount at 16. A
     * null list does nothing.
     */
    public void appendThemes(List<HomeThemeModel> themes) {
        if (themes != null) {
            int start = itemCount;
            for (HomeThemeModel model : themes) {
                model.setViewType(NEW_THEME_TYPE);
            }
            viewTypes.addAll(themes);
            itemCount += themes.size();
            notifyItemRangeInserted(start, themes.size());
        }
    }

    /**
     * Both title types share TitleHolder and one layout, and the holder keeps the view type to
     * choose its text. Any type outside the six ids falls to default and returns null.
     */
    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = null;
        switch (viewType) {
            case THEME_TYPE:
                holder = new ThemeTypeHolder(R.layout.item_home_type, parent, viewType);
                break;
            case BANNER_TYPE:
                holder = new BannerViewHolder(R.layout.item_home_banner, parent, viewType);
                break;
            case NEW_TITLE_TYPE:
            case RECOMMEND_TITLE_TYPE:
                holder = new TitleHolder(R.layout.item_home_title, parent, viewType);
                break;
            case RECOMMEND_TYPE:
                holder = new RecommendHolder(R.layout.item_home_recommend,parent,viewType);
                break;
            case NEW_THEME_TYPE:
                holder = new NewThemeHolder(R.layout.item_home_theme,parent,viewType);
                break;
            default:
        }
        return holder;
    }

    /**
     * Position decides the data, not the holder. Rows 0 and 1 get the whole banner and type lists,
     * and later rows get their viewTypes entry, shifted by the two fixed rows. The raw BaseHolder
     * lets one call pass any of these kinds.
     */
    public void bindHolder(BaseHolder holder, int position) {
        if (position == 0) {
            holder.bindData(bannerItems, position);
        } else if (position == 1) {
            holder.bindData(typeItems, position);
        } else {
            holder.bindData(viewTypes.get(position - 2), position);
        }
    }

    class BannerViewHolder extends BaseHolder<List<BannerItemModel>> {

        @BindView(R.id.banner)
        BannerView bannerView;


        public BannerViewHolder(int resourceId, ViewGroup parent, int viewType) {
            super(resourceId, parent, viewType);

            ButterKnife.bind(this, this.itemView);

            // The banner height is five twelfths of the screen width. For example, 1080 px gives
            // 1080*5/12 = 450 px, and integer division rounds down.
            int screenWidth = SizeConvertUtil.getScreenWidth(this.itemView.getContext());
            bannerView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth,screenWidth*5/12));

            bannerView.setOnItemClickListener(new BannerView.OnItemClickListener() {
                @Override
                public void onItemClick(BannerItemModel bannerItem) {
                    // A banner id of "0" opens nothing. Any other id must parse as an int, or
                    // Integer.parseInt throws NumberFormatException. The detail screen gets a
                    // model that carries only that id, with an empty name and empty tags.
                    if (!bannerItem.getId().equals("0")) {
                        HomeThemeModel themeModel = new HomeThemeModel(0);
                        themeModel.setName("");
                        themeModel.setProductTags("");
                        themeModel.setId(Integer.parseInt(bannerItem.getId()));
                        ThemeDetailActivity.start(context, themeModel);
                    }
                }
            });
        }

        /**
         * Ignores its data argument and reads the adapter's bannerItems field, which is the same
         * list bindHolder passes. When that field is null, the banner keeps whatever images it
         * already had.
         */
        @Override
        public void bindData(List<BannerItemModel> data, int position) {
            if (bannerItems != null)
                bannerView.setImages(bannerItems);
        }
    }

    class ThemeTypeHolder extends BaseHolder<List<HomeTypeModel>> {
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;


        /**
         * The six-column layout manager is set only if the inflated RecyclerView has none, so a
         * layout manager that comes with the layout is kept.
         */
        public ThemeTypeHolder(int resourceId, ViewGroup parent, int viewType) {
            super(resourceId, parent, viewType);
            ButterKnife.bind(this, itemView);
            if (recyclerView.getLayoutManager() == null) {
                GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), 6);
                recyclerView.setLayoutManager(layoutManager);
            }
        }

        /**
         * The nested TypeAdapter is created once per holder and reused, so later binds only swap
         * its list and refresh all of its cells.
         */
        @Override
        public void bindData(List<HomeTypeModel> data, int position) {
            TypeAdapter adapter = (TypeAdapter) recyclerView.getAdapter();
            if (adapter == null) {
                adapter = new TypeAdapter(context);
                recyclerView.setAdapter(adapter);
            }

            adapter.setItems(data);
            adapter.notifyDataSetChanged();
        }

        /**
         * Feeds the nested grid with one ThemeTypeItemHolder per HomeTypeModel. items may be null,
         * in which case no cells show.
         */
        class TypeAdapter extends RecyclerView.Adapter {
            private List<HomeTypeModel> items;
            /**
             * Within the nested classes this field hides HomeAdapter's context, so the Glide and
             * click calls in ThemeTypeItemHolder use this one.
             */
            private Context context;


            public TypeAdapter(Context context) {
                this.context = context;
            }

            public void setItems(List<HomeTypeModel> items) {
                this.items = items;
            }

            public ThemeTypeItemHolder createItemHolder(ViewGroup parent, int viewType) {
                return new ThemeTypeItemHolder(R.layout.item_home_type_item, parent, viewType);
            }

            public void bindItemHolder(ThemeTypeItemHolder holder, int position) {
                holder.bindData(items.get(position), position);
            }

            @Override
            public int getItemCount() {
                if (items == null)
                    return 0;
                return items.size();
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindItemHolder((ThemeTypeItemHolder) holder, position);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createItemHolder(parent, viewType);
            }


            class ThemeTypeItemHolder extends BaseHolder<HomeTypeModel> implements View.OnClickListener {
                @BindView(R.id.imgThemeType)
                ImageView imgThemeType;
                @BindView(R.id.tvThemeType)
                TextView tvName;
                private HomeTypeModel typeModel;

                public ThemeTypeItemHolder(int resourceId, ViewGroup parent, int viewType) {
                    super(resourceId, parent, viewType);
                    ButterKnife.bind(this, itemView);
                    itemView.setOnClickListener(this);
                }

                @Override
                public void bindData(HomeTypeModel data, int position) {
                    this.typeModel = data;
                    Glide.with(context).load(data.getSrc()).asBitmap().into(imgThemeType);
                    tvName.setText(data.getName());
                    itemView.setTag(position);
                }

                /**
                 * Builds a minimal HomeThemeModel with the last bound type's id and name and empty
                 * product tags, then starts the theme list screen with it.
                 */
                @Override
                public void onClick(View view) {
                    HomeThemeModel themeModel = new HomeThemeModel(0);
                    themeModel.setId(typeModel.getId());
                    themeModel.setName(typeModel.getName());
                    themeModel.setProductTags("");
                    ThemeListActivity.start(context, themeModel);
                }

            }


        }
    }


    /**
     * One holder class serves both title rows, and viewType, fixed at construction, picks which
     * string resource shows. RecyclerView reuses a holder only for rows of the same view type, so
     * the stored value stays valid.
     */
    class TitleHolder extends BaseHolder<ViewType> {
        @BindView(R.id.tv_title)
        TextView tv_title;
        private int viewType;

        public TitleHolder(int resId, ViewGroup parent, int viewType) {
            super(resId, parent, viewType);
            ButterKnife.bind(this, itemView);
            this.viewType = viewType;
        }

        @Override
        public void bindData(ViewType data, int position) {
            super.bindData(data, position);
            if (viewType == RECOMMEND_TITLE_TYPE) {
                tv_title.setText(R.string.recommend_for_you);
            } else {
                tv_title.setText(R.string.newest_theme);
            }
        }

    }

    class RecommendHolder extends BaseHolder<HomeThemeModel> implements View.OnClickListener {
        @BindView(R.id.iv_recommend)
        RatioImageView iv_recommend;
        @BindView(R.id.tv_name)
        TextView tv_name;

        private HomeThemeModel themeModel;

        public RecommendHolder(int resId, ViewGroup parent, int viewType) {
            super(resId, parent, viewType);
            ButterKnife.bind(this, itemView);
            iv_recommend.setRatio(79,99);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindData(HomeThemeModel data, int position) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            // The column comes from position because recommends start at 3, right after the
            // recommend title at 2. Position 3 gives 0 and is the left column, with 12dp outside
            // and 6dp inside. Position 4 gives 1 and is the right column, with the margins
            // mirrored.
            if ((position - 3) % 2 == 1) {//右侧
                layoutParams.rightMargin = SizeConvertUtil.dip2px(context, 12);
                layoutParams.leftMargin = SizeConvertUtil.dip2px(context, 6);
            }else{//左侧
                layoutParams.rightMargin = SizeConvertUtil.dip2px(context, 6);
                layoutParams.leftMargin = SizeConvertUtil.dip2px(context, 12);
            }
            itemView.setLayoutParams(layoutParams);

            this.themeModel = data;
            Glide.with(context).load(data.getSrc()).asBitmap()
                    .format(DecodeFormat.PREFER_RGB_565).centerCrop()
                    .placeholder(R.mipmap.ic_default_img_rect)
                    .error(R.mipmap.ic_default_img_rect)
                    .into(iv_recommend);
            tv_name.setText(data.getName());
        }

        @Override
        public void onClick(View view) {
            ThemeDetailActivity.start(context, themeModel);
        }
    }

    class NewThemeHolder extends BaseHolder<HomeThemeModel>implements View.OnClickListener {
        @BindView(R.id.iv_newTheme)
        RatioImageView iv_newTheme;
        @BindView(R.id.tv_NewThemeTag)
        TextView tvNewThemeTag;

        private HomeThemeModel themeModel;

        public NewThemeHolder(int resId, ViewGroup parent, int viewType) {
            super(resId, parent, viewType);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            iv_newTheme.setRatio(121,50);
        }

        @Override
        public void bindData(HomeThemeModel data, int position) {
            this.themeModel = data;

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            // Only the very last row of the whole list gets a 12dp bottom margin; with an
            // itemCount of 11, that is position 10. The else sets it back to 0 because recycled
            // holders keep the params from an earlier bind.
            if (position+1 == HomeAdapter.this.getItemCount()){
                layoutParams.bottomMargin = SizeConvertUtil.dip2px(context,12);
            }else{
                layoutParams.bottomMargin = 0;
            }
            itemView.setLayoutParams(layoutParams);

            Glide.with(context).load(data.getSrc()).asBitmap()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .placeholder(R.mipmap.ic_default_img_banner)
                    .error(R.mipmap.ic_default_img_banner)
                    .dontAnimate()
                    .into(iv_newTheme);
            tvNewThemeTag.setText(data.getName());
            itemView.setTag(position);
        }

        @Override
        public void onClick(View v) {
            ThemeDetailActivity.start(context,themeModel);
        }
    }


    /**
     * Returns the cached count rather than computing viewTypes.size() + 2, so setData and
     * appendThemes must keep itemCount in step with viewTypes.
     */
    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Must agree with bindHolder: 0 is the banner, 1 is the type grid, and from 2 on each row has
     * the type its model was given in setData or appendThemes. For example, position 2 after
     * setData with recommends is RECOMMEND_TITLE_TYPE.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return BANNER_TYPE;
        if (position == 1)
            return THEME_TYPE;
        return viewTypes.get(position - 2).getViewType();
    }
}
