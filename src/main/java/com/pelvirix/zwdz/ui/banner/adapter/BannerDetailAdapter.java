/*
 * Adapter for the banner detail list. Row 0 is a title showing the bean's lead text. Each later
 * row shows one list entry: an image, an optional description and a link to its product. loadData
 * requests the bean for bannerId; the response callback stores it through setBean and redraws, and
 * both outcomes are reported to the listener. Until a bean arrives the list has no rows at all.
 */
package com.pelvirix.zwdz.ui.banner.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.bean.BannerDetailBean;
import com.pelvirix.zwdz.listener.OnRequestCompletedListener;
import com.pelvirix.zwdz.ui.banner.activity.BannerDetailActivity;
import com.pelvirix.zwdz.ui.product.activity.ProductDetailActivity;
import com.pelvirix.zwdz.util.ToastUtils;

/**
 * banner详情的Adapter
 */
public class BannerDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_TITLE = 1;
    public static final int TYPE_CONTENT = 2;

    /**
     * Receives onRequestCompleted(0, true) after a good load and (0, false) after an error, so it
     * must be set before loadData.
     */
    OnRequestCompletedListener listener;

    public void setListener(OnRequestCompletedListener listener) {
        this.listener = listener;
    }

    BannerDetailActivity activity;

    /**
     * Null until the first successful response; getItemCount and onBindViewHolder both read it.
     */
    private BannerDetailBean bean;

    public void setBean(BannerDetailBean bean) {
        this.bean = bean;
    }

    private String bannerId;

    class TitleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title)
        TextView title;

        public TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Content row; a click on the go-to-detail image opens the product detail screen for the
     * productId stored at bind time.
     */
    class CommonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.iv_detail)
        ImageView detailImage;
        @Bind(R.id.iv_to_detail)
        ImageView toDetailImage;
        @Bind(R.id.tv_des)
        TextView desc;
        /**
         * Set on every bind, so a recycled holder carries the id of the row it currently shows.
         */
        String productId;

        public CommonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            toDetailImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, ProductDetailActivity.class);
            intent.putExtra("productId", productId);
            activity.launch(intent, 1);
        }
    }

    public BannerDetailAdapter(String bannerId, BannerDetailActivity activity) {
        this.activity = activity;
        this.bannerId = bannerId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View itemView;
        // Only TYPE_TITLE gets the title layout; any other type value gets a content row.
        if (viewType == TYPE_TITLE) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_detail_title,
                    parent, false);
            holder = new TitleViewHolder(itemView);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_detail_content,
                    parent, false);
            holder = new CommonViewHolder(itemView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof TitleViewHolder){
            ((TitleViewHolder)holder).title.setText(bean.getLead());
        }else{
            CommonViewHolder commonHolder = (CommonViewHolder) holder;
            // Shift by one for the title row: position 1 reads entry 0, and position 3 reads entry
            // 2.
            BannerDetailBean.ListEntity listEntity = bean.getList().get(position - 1);
            commonHolder.productId = listEntity.getProductId();
            // The description is hidden when null or empty. Otherwise it is made visible again,
            // because an earlier row may have hidden this recycled holder's view.
            if (TextUtils.isEmpty(listEntity.getDesc())) {
                commonHolder.desc.setVisibility(View.GONE);
            } else {
                commonHolder.desc.setVisibility(View.VISIBLE);
                commonHolder.desc.setText(listEntity.getDesc());
            }
            // The entry's src is appended to a fixed base address. Images are cached on disk in
            // both source and resized form and fade in.
            Glide.with(activity)
                    .load("http://m.store.example/" + listEntity.getSrc())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade()
                    .into(commonHolder.detailImage);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the title: a bean with 3 entries gives 4 rows, an empty entry list
        // gives just the title, and no bean gives 0 rows.
        return bean == null ? 0 : bean.getList().size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_TITLE : TYPE_CONTENT;
    }

    public void loadData() {
        BannerDetailBean.fromServer(bannerId, new BannerDetailAdapter$1(this), activity);
    }

    /**
     * Shows a toast and reports failure. It is reached both from network errors and from responses
     * whose bean is not successful.
     */
    final void showError() {
        ToastUtils.show(R.string.error_get_data);
        listener.onRequestCompleted(0, false);
    }
}
