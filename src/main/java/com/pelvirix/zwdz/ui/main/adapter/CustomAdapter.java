/*
 * Lists design products from the server as one common row per relation entry, followed by one
 * trailing footer row. The constructor starts loadDesignProducts at once. Its reply replaces
 * designProduct, refreshes the list and reports to the OnRequestCompletedListener with code 0.
 * Tapping a row opens DesignerActivity with the tapped position and the whole DesignProductBean,
 * through the fragment's startForResult with request code 1.
 */
package com.pelvirix.zwdz.ui.main.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zhy.http.okhttp.callback.Callback;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.bean.DesignProductBean;
import com.pelvirix.zwdz.listener.OnRequestCompletedListener;
import com.pelvirix.zwdz.ui.designer.activity.DesignerActivity;
import com.pelvirix.zwdz.ui.main.fragment.CustomFragment;
import com.pelvirix.zwdz.util.ToastUtils;

import okhttp3.Call;
import okhttp3.Response;

public class CustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    DesignProductBean designProduct;
    OnRequestCompletedListener listener;
    public static final int TYPE_BOTTOM = 1;
    public static final int TYPE_COMMON = 2;
    private CustomFragment fragment;

    public void setOnRequestCompletedListener(OnRequestCompletedListener listener) {
        this.listener = listener;
    }

    /**
     * The request starts here, so setOnRequestCompletedListener must be called before its callback
     * can run.
     */
    public CustomAdapter(CustomFragment fragment) {
        this.fragment = fragment;
        loadDesignProducts();
    }

    public void setDesignProduct(DesignProductBean designProduct) {
        this.designProduct = designProduct;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View itemView;
        if (viewType == TYPE_BOTTOM) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_bottom_more,
                    parent, false);
            holder = new BottomViewHolder(itemView);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_common,
                    parent, false);
            holder = new CommonViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder has nothing to bind.
        if (holder instanceof CommonViewHolder) {
            CommonViewHolder viewHolder = (CommonViewHolder) holder;
            // Stored for onClick, which sends it as the start index.
            viewHolder.position = position;
            DesignProductBean.RelationEntity relation = (DesignProductBean.RelationEntity) designProduct.getNewRelation().get(position);
            // Float.valueOf throws if the price string is not numeric.
            float price = Float.valueOf(relation.getPrice());
            viewHolder.relation = relation;
            viewHolder.nameText.setText(relation.getName());
            viewHolder.priceText.setText(fragment.getString(R.string.money_sign) + String.valueOf(price));
            viewHolder.priceText.setTextColor(relation.getBgColor());
            viewHolder.itemView.setBackgroundColor(relation.getBgColor());
            Glide.with(fragment).
                    load("http://m.shop.example/" + relation.getSrc()).
                    diskCacheStrategy(DiskCacheStrategy.ALL).
                    into(viewHolder.outlineImage);
        }
    }

    @Override
    public int getItemCount() {
        // The +1 is the footer row. Example: 4 relations give 5 items, and position 4 is the
        // footer. Before data arrives there are no rows, not even the footer.
        return designProduct == null ? 0 : designProduct.getNewRelation().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position gets the footer type.
        return position == getItemCount() - 1 ? TYPE_BOTTOM : TYPE_COMMON;
    }

    class CommonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        DesignProductBean.RelationEntity relation;
        @Bind(R.id.iv_outline)
        ImageView outlineImage;
        @Bind(R.id.tv_name)
        TextView nameText;
        @Bind(R.id.tv_price)
        TextView priceText;
        @Bind(R.id.ll_content)
        LinearLayout contentLayout;
        int position;

        public CommonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            contentLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(fragment.getActivity(), DesignerActivity.class);
            Bundle bundle = new Bundle();
            // "first" is an index into getNewRelation. The bean is passed whole as a Serializable
            // extra.
            bundle.putInt("first", position);
            bundle.putSerializable("designProductBean", designProduct);
            intent.putExtra("bundle", bundle);
            fragment.startForResult(intent, 1);

        }
    }

    /**
     * Footer row with no bound views and no click handling.
     */
    class BottomViewHolder extends RecyclerView.ViewHolder {

        public BottomViewHolder(View itemView) {
            super(itemView);
        }

    }

    public void loadDesignProducts() {
        DesignProductBean.fromServer(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                return DesignProductBean.syncParse(response.body().string());
            }

            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showToast(R.string.error_get_data);
                // A network error gives a generic toast and reports failure.
                listener.onRequestCompleted(0, false);
            }

            @Override
            public void onResponse(Object response) {
                DesignProductBean designProductBean = (DesignProductBean) response;
                if (designProductBean.isSuccess()) {
                    setDesignProduct(designProductBean);
                    notifyDataSetChanged();
                    listener.onRequestCompleted(0, true);
                } else {
                    // A non-success reply shows the server's own message and reports failure.
                    ToastUtils.showToast(designProductBean.getMsg());
                    listener.onRequestCompleted(0, false);
                }
            }
        }, fragment.getActivity());
    }
}
