/*
 * Lists color swatches for a list of DesignColorBean values. Each row's background is the color
 * parsed from the bean's value, and a tap reports the row's view and position to an optional
 * OnItemClickListener. getColorValue parses the same value, so callers can get the int color for a
 * position.
 */
package com.pelvirix.zwdz.ui.designer.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.greendao.bean.DesignColorBean;
import com.pelvirix.zwdz.ui.designer.activity.OnItemClickListener;

import java.util.List;

public class TextColorAdapter extends RecyclerView.Adapter {

    List<DesignColorBean> colors;

    private OnItemClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder creates only this adapter's ViewHolder, so the cast holds.
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, because every row uses the same layout.
        return newViewHolder(parent, viewType);
    }

    public TextColorAdapter(List<DesignColorBean> colors) {
        this.colors = colors;
    }

    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_text_color, parent, false);
        return new ViewHolder(view);
    }

    public void bindViewHolder(ViewHolder holder, final int position) {
        // Remembered for the click handler. It is the position at bind time and is refreshed on
        // each rebind.
        holder.position = position;
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on a value it does not recognize.
        holder.v_color.setBackgroundColor(Color.parseColor(colors.get(position).getValue()));
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public int getColorValue(int position){
        return Color.parseColor(colors.get(position).getValue());
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.v_color)
        View v_color;
        int position;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            v_color.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is read at click time, so it may be set after rows exist. When none is
            // set, taps are ignored.
            if (listener != null) listener.onItemClick(v, position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
