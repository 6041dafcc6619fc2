/*
 * Recycler adapter for the theme list. It holds one list of themes and shows each one as an
 * image-and-title row that opens the theme's detail screen when tapped. setItems replaces the data
 * and redraws everything. appendItems adds to the end and announces only the new range.
 */
package com.pelvirix.zwdz.ui.main.theme;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.main.HomeThemeModel;
import com.pelvirix.zwdz.ui.base.BaseHolder;
import com.pelvirix.zwdz.util.SizeConvertUtil;
import com.pelvirix.zwdz.weiget.RatioImageView;

import java.util.List;

public class ThemeListAdapter extends RecyclerView.Adapter {
    private List<HomeThemeModel> items;
    /**
     * Kept apart from items so the start position of an append is known before the list grows.
     */
    private int itemCount = 0;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseHolder) holder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);

    }

    public ThemeListAdapter(Context context) {
    this.context=context;
    }

    public void setItems(List<HomeThemeModel> list) {
        // The caller's list is stored, not copied, so appendItems later adds into that same list.
        items = list;
        itemCount = list.size();
        this.notifyDataSetChanged();
    }

    public void appendItems(List<HomeThemeModel> list) {
        // For example, with 20 rows and 20 new ones, rows 20 to 39 are reported as inserted;
        // setItems must have run first or items is null.
        int curPosition = itemCount;
        items.addAll(list);
        itemCount += list.size();
        this.notifyItemRangeInserted(curPosition, list.size());
    }


    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever the viewType.
        return new NewThemeHolder(R.layout.item_theme_list, parent, viewType);
    }

    public void bindHolder(BaseHolder holder, int position) {
        holder.bindData(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    class NewThemeHolder extends BaseHolder<HomeThemeModel> implements View.OnClickListener{
        @BindView(R.id.iv_newTheme)
        RatioImageView imgNewTheme;
        @BindView(R.id.tv_NewThemeTag)
        TextView tvNewThemeTag;
        HomeThemeModel theme;

        public NewThemeHolder(int layoutResId, ViewGroup parent, int viewType) {
            super(layoutResId, parent, viewType);
            ButterKnife.bind(this, itemView);
            // The image ratio is fixed once, when the holder is created, and not on each bind.
            imgNewTheme.setRatio(121,50);

            itemView.setOnClickListener(this);
        }

        @Override
        public void bindData(HomeThemeModel model, int position) {
            //最后一个条目设置距离底部的高度
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            // Holders are recycled, so the margin is reset to 0 for other rows. Otherwise a former
            // last row would keep its 12dp gap.
            if (position + 1 == getItemCount()) {
                params.bottomMargin= SizeConvertUtil.dpToPx(context,12.0F);
            }else {
                params.bottomMargin=0;
            }

            theme=model;
            Glide.with(context).load(model.getSrc()).error(R.mipmap.ic_default_img_banner).placeholder(R.mipmap.ic_default_img_banner).dontAnimate().into(imgNewTheme);
            tvNewThemeTag.setText(model.getName());
        }

        @Override
        public void onClick(View v) {
            // Opens the theme bound most recently to this holder.
            ThemeDetailActivity.start(context,theme);
        }
    }
}
