/*
 * Shows a list of banner images fetched from a server and opens a banner's detail screen when a
 * row is tapped. The constructor starts the request at once. On a successful reply the banner list
 * replaces the items, the list redraws and the listener is told of success. A request error or an
 * unsuccessful reply shows an error toast and reports failure. Each row's holder keeps the id of
 * the banner it shows so its click can pass that id on.
 */
package com.pelvirix.zwdz.ui.main.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zhy.http.okhttp.callback.Callback;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.bean.BannerBean;
import com.pelvirix.zwdz.listener.OnRequestCompletedListener;
import com.pelvirix.zwdz.ui.banner.activity.BannerDetailActivity;
import com.pelvirix.zwdz.ui.main.fragment.HomeFragment;
import com.pelvirix.zwdz.util.ToastUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {

    /**
     * Null until the first successful load; getItemCount treats null as an empty list.
     */
    private List<BannerBean.ItemEntity> items;
    HomeFragment fragment;
    /**
     * Called with 0 and a success flag after every load and used without a null check, so it must
     * be set before a response or error arrives.
     */
    OnRequestCompletedListener listener;

    public void setListener(OnRequestCompletedListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list by reference and redraws every row; null is allowed and shows no rows.
     */
    public void setItems(List<BannerBean.ItemEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public HomeAdapter(HomeFragment fragment) {
        this.fragment = fragment;
        // Loading starts during construction and reads the fragment's activity, so fragment has to
        // be assigned first.
        loadBanners();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_banner, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BannerBean.ItemEntity item = items.get(position);
        // Stores the banner id on the holder for its click handler, then loads the image from the
        // item's src appended to a fixed base address, caching it on disk.
        holder.bannerId = item.getId();
        Glide.with(fragment).load("http://m.storefront.example/" + item.getSrc())
                .diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().into(holder.bannerImage);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void loadBanners() {
        BannerBean.fromServer(new Callback<BannerBean>() {
            @Override
            public BannerBean parseNetworkResponse(Response response) throws Exception {
                // The response body is read as a string and parsed into a BannerBean before
                // onResponse receives it.
                String content = response.body().string();
                return BannerBean.syncParse(content);
            }

            @Override
            public void onError(Call call, Exception e) {
                showError();
            }

            @Override
            public void onResponse(BannerBean bannerBean) {
                // A reply can parse yet still report failure; that case takes the same error path
                // as a network error.
                if (bannerBean.isSuccess()) {
                    setItems(bannerBean.getList());
                    listener.onRequestCompleted(0, true);
                } else {
                    showError();
                }
            }
        }, fragment.getActivity());
    }

    /**
     * Shared by both failure paths: shows the data-error toast and reports false to the listener.
     */
    final void showError() {
        ToastUtils.show(R.string.error_get_data);
        listener.onRequestCompleted(0, false);
    }

    /**
     * Inner rather than static so its click handler can reach the adapter's fragment; bannerId is
     * overwritten each time the holder is rebound.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        String bannerId;

        @Bind(R.id.iv_banner)
        ImageView bannerImage;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(fragment.getActivity(), BannerDetailActivity.class);
            intent.putExtra("bannerId", bannerId);
            // Started from the fragment rather than the activity, so the result for request code 1
            // is delivered to the fragment.
            fragment.startActivityForResult(intent, 1);
        }
    }
}
