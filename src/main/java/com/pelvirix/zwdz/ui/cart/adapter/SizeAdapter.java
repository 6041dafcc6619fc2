/*
 * Lists the size options of one cart item and lets a tap change the item's chosen size. setItem
 * supplies the item and its size list. getView labels each row and marks as selected the row whose
 * id matches the item's size id. A tap writes that row's id and name back into the item and
 * redraws the list so the highlight moves.
 */
package com.pelvirix.zwdz.ui.cart.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.bean.CartBean;
import com.pelvirix.zwdz.util.SizeConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class SizeAdapter extends BaseAdapter {

    CartBean.ItemsEntity item;
    List<CartBean.SizeEntity> sizes = new ArrayList<>();

    /**
     * Until this runs, sizes is empty and getCount is 0, while getView reads item directly, so
     * setItem must come before rows are drawn.
     */
    public void setItem(CartBean.ItemsEntity item) {
        this.item = item;
        this.sizes = item.getSizeList();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sizes.size();
    }

    @Override
    public Object getItem(int position) {
        return sizes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the holder kept in the view's tag when a row is recycled. sizeId and sizeName are
        // refreshed on every call so that a recycled holder's click applies the size now shown.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_size, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CartBean.SizeEntity size = item.getSizeList().get(position);
        holder.sizeId = size.getId();
        holder.sizeName = size.getName();
        holder.sizeView.setText(size.getName());

        if (TextUtils.equals(item.getSizeId(), size.getId())) {
            holder.sizeView.setSelected(true);
        } else {
            holder.sizeView.setSelected(false);
        }
        return convertView;
    }

    class ViewHolder implements View.OnClickListener {
        @Bind(R.id.tv_size)
        TextView sizeView;
        String sizeId;
        String sizeName;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            sizeView.setOnClickListener(this);
            // Keeps narrow size labels at least 34 dp wide, converted to pixels with the app
            // context.
            sizeView.setMinWidth(SizeConvertUtil.dpToPx(App.getContext(), 34.0F));
        }

        @Override
        public void onClick(View view) {
            item.setSizeId(sizeId);
            item.setSizeName(sizeName);
            notifyDataSetChanged();
        }
    }
}
