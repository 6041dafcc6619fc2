/*
 * Adapts the items of one order into ListView rows showing image, name, size, quantity and total,
 * and opens a larger picture in a popup when the image is tapped. setItems swaps in a new list and
 * triggers a redraw. getView reuses recycled rows through a ViewHolder kept in each view's tag.
 * The owning fragment supplies the money-sign string, the Glide lifecycle and the context for the
 * popup.
 */
package com.pelvirix.zwdz.ui.order.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.base.BaseFragment;
import com.pelvirix.zwdz.bean.OrderBean;
import com.pelvirix.zwdz.popup.BigPhotoViewPopup;

import java.util.List;

public class ProductListAdapter extends BaseAdapter{
    List<OrderBean.ListEntity.ItemsEntity> items;
    BaseFragment fragment;

    public void setItems(List<OrderBean.ListEntity.ItemsEntity> items){
        this.items = items;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null list, as before setItems is first called, reports zero rows.
        return items == null?0:items.size();
    }

    public ProductListAdapter(BaseFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the item, when the list
        // is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and bound only when no recycled view is offered; otherwise the holder
        // saved in the tag is reused, so every field below must be rewritten for the new position.
        if (convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_common,
                    parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        OrderBean.ListEntity.ItemsEntity item = items.get(position);
        // Kept so the image click opens the picture of the item this row shows now, not the one it
        // was created for.
        holder.item = item;
        holder.nameView.setText(item.getName());
        holder.countView.setText(String.valueOf(item.getQty()));
        holder.sizeView.setText(item.getSizeName());
        // Converting through Float normalises the printed total; for example, a total of 12.50
        // prints as the money sign followed by 12.5.
        float sum = Float.valueOf(item.getTotal());
        holder.sumView.setText(fragment.getString(R.string.money_sign)+sum);
        // Loading with the fragment ties the request to its lifecycle, and caching on disk spares
        // refetching thumbnails as rows scroll back into view.
        Glide.with(fragment)
                .load(item.getSmallImg())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.productImage);

        return convertView;
    }

    /**
     * Holds one row's bound views plus the item it currently displays.
     */
    class ViewHolder implements View.OnClickListener {
        @Bind(R.id.iv_product) ImageView productImage;
        @Bind(R.id.tv_name) TextView nameView;
        @Bind(R.id.tv_size) TextView sizeView;
        @Bind(R.id.tv_item_count) TextView countView;
        @Bind(R.id.tv_item_sum) TextView sumView;
        public OrderBean.ListEntity.ItemsEntity item;

        public ViewHolder(View itemView) {
            // Binding must precede the listener, since productImage stays null until ButterKnife
            // fills it.
            ButterKnife.bind(this, itemView);
            productImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.iv_product:
                    // Uses the current item's large image, anchoring the popup to the tapped view
                    // at offset 0,0 with no gravity.
                    new BigPhotoViewPopup(fragment.getContext(),item.getBigImg())
                            .createPopupWindow().showAtLocation(v,Gravity.NO_GRAVITY,0,0);
                    break;
            }

        }
    }
}
