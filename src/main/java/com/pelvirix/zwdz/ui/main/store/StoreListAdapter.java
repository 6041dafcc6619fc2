/*
 * Feeds store items into a RecyclerView and opens the store detail screen when a row is tapped.
 * setItems replaces the list and redraws every row, while appendItems grows the list and announces
 * only the new range. Each StoreHolder reads the adapter's itemCount to pick its bottom margin,
 * and uses the fragment for Glide loads and for starting the detail activity.
 */
package com.pelvirix.zwdz.ui.main.store;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.main.StoreModel;
import com.pelvirix.zwdz.ui.product.StoreDetailActivity;
import com.pelvirix.zwdz.util.SizeConvertUtil;
import com.pelvirix.zwdz.weiget.RatioImageView;

import java.util.List;

public class StoreListAdapter extends RecyclerView.Adapter<StoreListAdapter.StoreHolder> {

    private List<StoreModel.StoreItemModel> items;
    /**
     * Kept separately from items and returned by getItemCount, so it must change together with the
     * list in setItems and appendItems.
     */
    private int itemCount = 0;
    private StoreListFragment fragment;

    public StoreListAdapter(StoreListFragment fragment) {
        this.fragment = fragment;
    }

    public void setItems(List<StoreModel.StoreItemModel> items) {
        // A null list is ignored, leaving the current rows and count in place.
        if (items == null) {
            return;
        }
        this.items = items;
        itemCount = items.size();
        notifyDataSetChanged();
    }

    public void appendItems(List<StoreModel.StoreItemModel> items) {
        if (items == null) {
            return;
        }
        // Expects setItems to have run first, since the new items are added into the list stored
        // there. With 14 rows shown and 14 appended, startPos is 14, itemCount becomes 28 and only
        // positions 14 to 27 are announced.
        int startPos = itemCount;
        this.items.addAll(items);
        this.itemCount += items.size();
        notifyItemRangeInserted(startPos, items.size());
    }

    @Override
    public StoreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public StoreHolder createHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params but leaves adding it to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_storelist, parent, false);
        StoreHolder holder = new StoreHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(StoreHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(StoreHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    class StoreHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_shopname)
        TextView tv_shopname;
        @BindView(R.id.iv_shop)
        RatioImageView iv_shop;
        @BindView(R.id.iv_head)
        ImageView iv_head;

        StoreModel.StoreItemModel item;

        public StoreHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            iv_shop.setRatio(33, 35);
        }

        public void bind(StoreModel.StoreItemModel pmodel) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            // Only the last two values of getAdapterPosition() can get a 12dp bottom margin. With
            // itemCount 5 (odd) only position 4 gets it; with 6 (even) both 4 and 5 do.
            if ((getAdapterPosition() == itemCount - 1 || getAdapterPosition() == itemCount - 2)) {
                if (itemCount % 2 == 1) {
                    if (getAdapterPosition() == itemCount - 1) {
                        lp.bottomMargin = SizeConvertUtil.dpToPx(fragment.getContext(), 12f);
                    } else {
                        lp.bottomMargin = 0;
                    }
                } else {
                    lp.bottomMargin = SizeConvertUtil.dpToPx(fragment.getContext(), 12f);
                }
            } else {
                // Holders are reused for other positions, so the margin must be reset here, or a
                // row that once sat at the end would keep its 12dp gap.
                lp.bottomMargin = 0;
            }
            itemView.setLayoutParams(lp);
            item = pmodel;
            // Glide ties each load to the fragment's lifecycle and shows the default image while
            // loading and when the load fails.
            Glide.with(fragment).load(pmodel.getStoreImage()).centerCrop().error(R.mipmap.ic_default_store_head)
                    .placeholder(R.mipmap.ic_default_store_head).into(iv_shop);
            Glide.with(fragment).load(pmodel.getPic()).centerCrop().error(R.mipmap.ic_default_designer)
                    .placeholder(R.mipmap.ic_default_designer).into(iv_head);
            tv_name.setText(pmodel.getName());
            tv_shopname.setText(pmodel.getStoreName());
        }

        @Override
        public void onClick(View v) {
            // Passes the shop image view together with the code and name of the item from the
            // latest bind.
            StoreDetailActivity.start(fragment.getActivity(),
                    iv_shop,
                    item.getStoreCode(),item.getStoreName());
        }
    }

}
