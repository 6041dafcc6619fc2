/*
 * Reports zero items, so a RecyclerView using it never asks it to create or bind a view holder.
 */
package com.pelvirix.zwdz.ui.product;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class ProductDetailTabAdapter extends  RecyclerView.Adapter< RecyclerView.ViewHolder> {
    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
