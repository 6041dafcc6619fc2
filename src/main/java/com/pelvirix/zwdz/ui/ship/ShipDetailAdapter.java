/*
 * Lays out one ShipDetailModel as a list. Position 0 is a header with the model's name and number,
 * and each later position shows one entry of getData(). setModel swaps the model and redraws
 * everything, and both holders read the adapter's current model. Rows pick their look from their
 * adapter position: the first entry is marked and the last gets extra bottom space.
 */
package com.pelvirix.zwdz.ui.ship;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.ship.ShipDetailModel;
import com.pelvirix.zwdz.util.SizeConvertUtil;

/**
 * 物流信息详情适配器
 */
public class ShipDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only the fact that the two values differ matters. onCreateViewHolder treats any type other
     * than VIEW_TYPE_HEADER as a common row.
     */
    private static final int VIEW_TYPE_HEADER = 10;
    private static final int VIEW_TYPE_COMMON = 11;

    private ShipDetailModel model;

    /**
     * Passing null empties the list, because getItemCount then returns 0.
     */
    public void setModel(ShipDetailModel model) {
        this.model = model;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_HEADER) {
            View headerView = inflater.inflate(R.layout.item_shipdetail_header, parent, false);
            viewHolder = new ShipHeaderHolder(headerView);
        } else {
            View hotView = inflater.inflate(R.layout.item_shipdetail_common, parent, false);
            viewHolder = new ShipCommonHolder(hotView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Data rows are shifted by one for the header: with three entries, positions 1, 2 and 3
        // read getData() indexes 0, 1 and 2.
        if (holder instanceof ShipCommonHolder) {
            ((ShipCommonHolder) holder).bind(model.getData().get(position - 1));
        } else {
            ((ShipHeaderHolder) holder).bindHeader();
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the header when a model is set. A null model gives 0, so no holder is
        // bound before data arrives; three entries give 4.
        return model == null ? 0 : model.getData().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_COMMON;
    }

    class ShipHeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;

        @BindView(R.id.tv_des)
        TextView tv_des;

        public ShipHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Each text is a string resource followed directly by the model value, with no separator
         * added here.
         */
        public void bindHeader() {
            tv_title.setText(this.itemView.getContext().getString(R.string.ship_1) + model.getName());
            tv_des.setText(this.itemView.getContext().getString(R.string.ship_2) + model.getNumber());
        }
    }

    class ShipCommonHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_point)
        ImageView iv_point;

        @BindView(R.id.tv_time)
        TextView tv_time;

        @BindView(R.id.tv_des)
        TextView tv_des;

        public ShipCommonHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final ShipDetailModel.DataBean dataBean) {
            // Both branches below set the margin, color and dot, because a recycled holder still
            // carries the values from its previous row.
            ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) tv_des.getLayoutParams();
            //如果是最后一个
            if (getAdapterPosition() == getItemCount() - 1) {
                // The last row, at getItemCount() - 1 (position 3 with three entries), gets 40dp
                // below its text; every other row gets 8dp.
                layoutParams.bottomMargin = SizeConvertUtil.dpToPx(this.itemView.getContext(), 40f);
            } else {
                layoutParams.bottomMargin = SizeConvertUtil.dpToPx(this.itemView.getContext(), 8f);
            }
            tv_des.setLayoutParams(layoutParams);
            // Position 1 is the first data entry, right under the header, and it alone gets the
            // ship_new color and the red dot.
            if (getAdapterPosition() == 1) {
                tv_des.setTextColor(this.itemView.getResources().getColor(R.color.ship_new));
                iv_point.setImageResource(R.mipmap.ic_ship_red);
            } else {
                tv_des.setTextColor(this.itemView.getResources().getColor(R.color.text_gray_deep_color));
                iv_point.setImageResource(R.mipmap.ic_ship_gray);
            }
            tv_des.setLinkTextColor(this.itemView.getContext().getResources().getColor(R.color.ship_phone));
            tv_time.setText(dataBean.getFtime());
            tv_des.setText(dataBean.getContext());

        }
    }
}
