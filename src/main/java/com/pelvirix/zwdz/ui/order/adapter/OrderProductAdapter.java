/*
 * Lists the items of one order in a RecyclerView, one row per item showing name, size, quantity,
 * line total and thumbnail. setItems replaces the whole list and refreshes it. Tapping a thumbnail
 * opens a popup with that item's large image.
 */
package com.pelvirix.zwdz.ui.order.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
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
import com.pelvirix.zwdz.base.BaseActivity;
import com.pelvirix.zwdz.bean.OrderBean;
import com.pelvirix.zwdz.popup.BigPhotoViewPopup;

import java.util.ArrayList;
import java.util.List;

public class OrderProductAdapter extends RecyclerView.Adapter {
    BaseActivity activity;
    List<OrderBean.ListEntity.ItemsEntity> items;

    /**
     * A null list is swapped for an empty one so that getItemCount and binding can read it. A
     * non-null list is kept by reference, so later changes to it show after the next refresh.
     */
    public void setItems(List<OrderBean.ListEntity.ItemsEntity> items) {
        this.items = items;
        if (items == null) {
            this.items = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public OrderProductAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ViewHolder) holder, position);
    }

    /**
     * viewType is ignored because every row uses the same item layout.
     */
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_common, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Position maps straight to the list index. The total is converted to a float before it is
     * appended to the currency sign, so a total of 12 shows as the sign followed by 12.0.
     */
    public void bindItemViewHolder(ViewHolder holder, int position) {
        String money_sign = activity.getString(R.string.money_sign);
        OrderBean.ListEntity.ItemsEntity item = items.get(position);
        holder.item = item;
        holder.name.setText(item.getName());
        holder.itemCount.setText(String.valueOf(item.getQty()));
        holder.size.setText(item.getSizeName());
        float f = Float.valueOf(item.getTotal());
        holder.itemSum.setText(money_sign + f);
        Glide.with(activity).load(item.getSmallImg())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.productImage);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * item is reassigned on every bind, so a click on a recycled row opens the image of the item
     * that row currently shows.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.iv_product)
        ImageView productImage;
        @Bind(R.id.tv_name)
        TextView name;
        @Bind(R.id.tv_size)
        TextView size;
        @Bind(R.id.tv_item_count)
        TextView itemCount;
        @Bind(R.id.tv_item_sum)
        TextView itemSum;

        public OrderBean.ListEntity.ItemsEntity item;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Attached after binding, because productImage is null before ButterKnife.bind runs.
            productImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_product:
                    new BigPhotoViewPopup(activity, item.getBigImg()).createPopupWindow().showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
                    break;
            }
        }
    }
}
