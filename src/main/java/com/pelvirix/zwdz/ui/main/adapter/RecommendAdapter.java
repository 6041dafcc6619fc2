/*
 * Shows recommended products grouped under category headings, fetched from a server when the
 * adapter is built. A successful reply is flattened into one list where each category's title row
 * is followed by its product rows. Each entry is tagged with a view type that getItemViewType
 * reads back and onCreateViewHolder uses to choose a layout. Title rows open a list screen for
 * that category and product rows open the product's detail screen. Failures show a toast, and
 * every outcome is reported to the listener.
 */
package com.pelvirix.zwdz.ui.main.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zhy.http.okhttp.callback.Callback;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.bean.RecommendBean;
import com.pelvirix.zwdz.bean.ViewTypeBean;
import com.pelvirix.zwdz.listener.OnRequestCompletedListener;
import com.pelvirix.zwdz.ui.main.fragment.RecommendFragment;
import com.pelvirix.zwdz.ui.product.activity.ProductDetailActivity;
import com.pelvirix.zwdz.ui.product.activity.RecommendListActivity;
import com.pelvirix.zwdz.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type tags stored on each item; any other value, including the -1 from getItemViewType,
     * gets the product-row layout.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_COMMON = 2;

    /**
     * Mixes category and product entries, both held as ViewTypeBean; null until the first
     * successful load.
     */
    private List<ViewTypeBean> items;
    RecommendFragment fragment;
    OnRequestCompletedListener listener;

    public void setListener(OnRequestCompletedListener listener) {
        this.listener = listener;
    }

    // Flattens each category into a title row followed by its product rows
    public void setCategories(List<RecommendBean.CategoryEntity> categories) {
        // A fresh list is built on every call, so a reload discards the old rows rather than
        // appending to them. Example: category A with two products and category B with one give A,
        // a1, a2, B, b1, five rows typed 1, 2, 2, 1, 2.
        items = new ArrayList<>();
        for(RecommendBean.CategoryEntity category : categories) {
            category.setViewType(TYPE_TITLE);
            items.add(category);
            for(RecommendBean.CategoryEntity.ListEntity item : category.getList()) {
                item.setViewType(TYPE_COMMON);
                items.add(item);
            }
        }
    }

    public RecommendAdapter(RecommendFragment fragment) {
        this.fragment = fragment;
        // Loading begins in the constructor and reads the fragment's activity, so fragment is
        // assigned first.
        loadCategories();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Only TYPE_TITLE gets the title layout; every other type, including unexpected ones,
        // falls to the product layout.
        if(viewType == TYPE_TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_title, parent, false);
            holder = new TitleViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_common, parent, false);
            holder = new CommonViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder's class, then casts the item at this position to match; this
        // holds because setCategories gave each item a type tag that agrees with its class.
        if(holder instanceof TitleViewHolder) {
            TitleViewHolder titleHolder = (TitleViewHolder) holder;
            RecommendBean.CategoryEntity category = (RecommendBean.CategoryEntity) items.get(position);
            titleHolder.titleView.setText(titleHolder.title = category.getName());
            titleHolder.url = category.getUrl();
        } else {
            CommonViewHolder commonHolder = (CommonViewHolder) holder;
            RecommendBean.CategoryEntity.ListEntity item = (RecommendBean.CategoryEntity.ListEntity) items.get(position);
            commonHolder.nameView.setText(item.getName());
            String moneySign = fragment.getString(R.string.money_sign);
            // The price string is parsed to a float and printed again, so "12" shows as the money
            // sign followed by 12.0; a non-numeric price throws NumberFormatException.
            float price = Float.valueOf(item.getPrice());
            commonHolder.priceView.setText(moneySign + String.valueOf(price));
            commonHolder.productId = item.getId();
            // The image address is used as given, with no base prefix, and Glide caches the image
            // on disk.
            Glide.with(fragment).load(item.getImg())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().into(commonHolder.productImage);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions return -1 instead of throwing.
        return position >= 0 && position < getItemCount() ? items.get(position).getViewType() : -1;
    }

    public void loadCategories() {
        // The body is parsed into a RecommendBean, and success is then checked on the parsed reply
        // in onResponse.
        RecommendBean.fromServer(new Callback<RecommendBean>() {
            @Override
            public RecommendBean parseNetworkResponse(Response response) throws Exception {
                String content = response.body().string();
                return RecommendBean.syncParse(content);
            }

            @Override
            public void onError(Call call, Exception e) {
                showError();
            }

            @Override
            public void onResponse(RecommendBean recommendBean) {
                if (recommendBean.isSuccess()) {
                    setCategories(recommendBean.getList());
                    // The listener is called without a null check, so setListener must run before
                    // the reply arrives.
                    listener.onRequestCompleted(0, true);
                } else {
                    showError();
                }
            }
        }, fragment.getActivity());
    }

    /**
     * Shared by network errors and unsuccessful replies: shows the data-error toast and reports
     * false.
     */
    final void showError() {
        ToastUtils.show(R.string.error_get_data);
        listener.onRequestCompleted(0, false);
    }

    class TitleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Filled in onBindViewHolder and handed to RecommendListActivity on click, together with
         * url.
         */
        String title;
        String url;

        @Bind(R.id.tv_title)
        TextView titleView;

        @Bind(R.id.iv_detail)
        ImageView detailImage;

        public TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(fragment.getActivity(), RecommendListActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            // Request code 1 sends the result back to the fragment rather than to its activity.
            fragment.startActivityForResult(intent, 1);
        }
    }

    class CommonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Id of the product last bound to this row, sent to ProductDetailActivity on click.
         */
        String productId;

        @Bind(R.id.iv_product)
        ImageView productImage;

        @Bind(R.id.tv_name)
        TextView nameView;

        @Bind(R.id.tv_price)
        TextView priceView;

        public CommonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(fragment.getActivity(), ProductDetailActivity.class);
            intent.putExtra("productId", productId);
            fragment.startActivityForResult(intent, 1);
        }
    }
}
