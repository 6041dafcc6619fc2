/*
 * Lays out theme categories as a four-column grid, followed by a full-width title row and
 * full-width new-theme rows. Every entry in items is a ViewType tagged with one of three
 * constants, and getItemViewType, createHolder and the span lookup all read from that list.
 * setData rebuilds the whole list and records typeCount for the span lookup, while appendNewThemes
 * adds rows at the end for later pages. Clicks go through each holder's stored model to the
 * listener set for its row kind.
 */
package com.pelvirix.zwdz.ui.main.theme;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.ViewType;
import com.pelvirix.zwdz.model.main.MainThemModel;
import com.pelvirix.zwdz.ui.base.BaseHolder;
import com.pelvirix.zwdz.util.SizeConvertUtil;
import com.pelvirix.zwdz.weiget.RatioImageView;

import java.util.ArrayList;
import java.util.List;

public class ThemeRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * Grid columns; this is also the number of category cells in the first row.
     */
    private static final int SPAN_COUNT = 4;

    private static final int TYPE_THEME_TYPE = 11;
    private static final int TYPE_NEW_TITLE = 12;
    private static final int TYPE_NEW_THEME = 13;

    private ThemeItemClickListener typeClickListener;
    private ThemeItemClickListener newClickListener;

    /**
     * Holds the types first, then one title entry, then the new themes; MainThemModel fits here as
     * a ViewType subtype.
     */
    private List<ViewType> items = new ArrayList<>();

    /**
     * Number of leading category entries; positions below it take one column.
     */
    private int typeCount = 0;

    private Context context;

    public ThemeRecyclerViewAdapter(Context context, RecyclerView r){
        this.context = context;

        // Installs the grid on the given RecyclerView, replacing any layout manager it already
        // had.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, SPAN_COUNT);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // theme types share a row; everything after them spans the full width
                if(position < typeCount){
                    return 1;
                }else{
                    return SPAN_COUNT;
                }
            }
        });
        r.setLayoutManager(gridLayoutManager);
    }

    public void setData(List<MainThemModel> themeTypes, List<MainThemModel> newThemes){
        // e.g. 6 types and 3 new themes give positions 0–5 for types, 6 for the title and 7–9 for
        // new themes. That makes rows of 4 and 2 categories, then one row each.
        items.clear();

        if(themeTypes != null){
            this.typeCount = themeTypes.size();
            for(MainThemModel model : themeTypes){
                model.setViewType(TYPE_THEME_TYPE);
            }
            items.addAll(themeTypes);
        }else{
            this.typeCount = 0;
        }

        // The title row is added only when a new-theme list exists, so a null list shows
        // categories alone.
        if(newThemes != null){
            items.add(new ViewType(TYPE_NEW_TITLE));
            for(MainThemModel model : newThemes){
                model.setViewType(TYPE_NEW_THEME);
            }
            items.addAll(newThemes);
        }
        notifyDataSetChanged();
    }

    public void appendNewThemes(List<MainThemModel> newThemes){
        if(newThemes != null){
            // The old count is taken before adding so the inserted range starts right after it: 27
            // rows plus 20 gives an insert of 20 at position 27.
            int size = getItemCount();
            for(MainThemModel model : newThemes){
                model.setViewType(TYPE_NEW_THEME);
            }
            items.addAll(newThemes);
            notifyItemRangeInserted(size, newThemes.size());
        }
    }

    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = null;
        // Items get their tags only in setData or appendNewThemes, so every position maps to one
        // of these cases.
        switch (viewType) {
            case TYPE_THEME_TYPE:
                holder = new ThemeTypeItemHolder(R.layout.item_theme_type, parent, viewType);
                break;
            case TYPE_NEW_TITLE:
                holder = new NewThemeTitleHolder(R.layout.item_theme_new_title, parent, viewType);
                break;
            case TYPE_NEW_THEME:
                holder = new NewThemeHolder(R.layout.item_theme_new, parent, viewType);
                break;
        }
        return holder;
    }

    public void bindHolder(BaseHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    public void setTypeClickListener(ThemeItemClickListener typeClickListener) {
        this.typeClickListener = typeClickListener;
    }
    
    public void setNewClickListener(ThemeItemClickListener newClickListener) {
        this.newClickListener = newClickListener;
    }

    class ThemeTypeItemHolder extends BaseHolder<MainThemModel> implements View.OnClickListener{

        @BindView(R.id.imgThemeType)
        ImageView imgThemeType;
        
        @BindView(R.id.tvThemeType)
        TextView tvName;
        
        @BindView(R.id.ll_parent)
        LinearLayout ll_parent;
        
        private MainThemModel model;

        public ThemeTypeItemHolder(int layoutId, ViewGroup parent, int viewType) {
            super(layoutId, parent, viewType);

            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(MainThemModel data, int position) {
            super.bind(data, position);

            model = data;

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ll_parent.getLayoutParams();
            
            // Positions 0–3 are the first grid row because categories start at 0, so only they get
            // the 15 dp top gap. The else resets the margin because holders are reused.
            if(position < SPAN_COUNT){
            	layoutParams.topMargin =  SizeConvertUtil.dpToPx(context, 15f);
            }else{
            	layoutParams.topMargin = 0;
            }
            
            // RGB_565 decoding uses two bytes per pixel and drops alpha.
            Glide.with(context)
                    .load(data.getSrc())
                    .asBitmap().format(DecodeFormat.PREFER_RGB_565)
                    .dontAnimate()
                    .into(imgThemeType);
            tvName.setText(data.getName());
            
            // The position tag and stored model are refreshed on every bind because holders are
            // recycled.
            itemView.setTag(position);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Does nothing until the fragment sets a listener.
            if(typeClickListener != null){
                typeClickListener.onItemClick(model);
            }
        }
    }

    class NewThemeTitleHolder extends BaseHolder<ViewType>{

        public NewThemeTitleHolder(int layoutId, ViewGroup parent, int viewType) {
            super(layoutId, parent, viewType);
        }
    }

    class NewThemeHolder extends BaseHolder<MainThemModel> implements View.OnClickListener{
        
        @BindView(R.id.iv_newTheme)
        RatioImageView iv_newTheme;
        
        @BindView(R.id.tv_NewThemeTag)
        TextView tvNewThemeTag;
        
        private MainThemModel model;

        public NewThemeHolder(int layoutId, ViewGroup parent, int viewType) {
            super(layoutId, parent, viewType);
            ButterKnife.bind(this, itemView);
            // The ratio doesn't depend on the row, so it is set once when the holder is created.
            iv_newTheme.setRatio(121, 50);
        }

        @Override
        public void bind(MainThemModel data, int position) {
            super.bind(data, position);

            model = data;
            
            // Unlike category icons, these images show a default picture while loading and on
            // failure.
            Glide.with(context)
                    .load(data.getSrc())
                    .asBitmap().format(DecodeFormat.PREFER_RGB_565)
                    .placeholder(R.mipmap.ic_default_img_banner)
                    .error(R.mipmap.ic_default_img_banner)
                    .dontAnimate()
                    .into(iv_newTheme);
            
            tvNewThemeTag.setText(data.getName());
            
            itemView.setTag(position);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(newClickListener != null){
                newClickListener.onItemClick(model);
            }
        }
    }

    public interface ThemeItemClickListener{
        void onItemClick(MainThemModel themeModel);
    }
}
