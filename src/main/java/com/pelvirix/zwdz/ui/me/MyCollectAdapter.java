/*
 * Shows the user's saved products as a grid, or one full-width empty row when the list is empty.
 * The activity loads pages through its presenter and feeds them in with setData and appendData,
 * and SearchItemHolder binds each product row. Tapping a row stores its index in the shared
 * position field and opens the product detail, so a later removeItem knows which row to drop.
 * Tapping a filled heart asks the presenter to delete the favorite and removes the row locally at
 * once, and addItem inserts an item at a given index.
 */
package com.pelvirix.zwdz.ui.me;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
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
import com.pelvirix.zwdz.model.DiscountModel;
import com.pelvirix.zwdz.model.collect.FavoriteModel;
import com.pelvirix.zwdz.ui.NormalEmptyViewHolder;
import com.pelvirix.zwdz.ui.product.ProductDetailActivity;
import com.pelvirix.zwdz.util.SizeConvertUtil;
import com.pelvirix.zwdz.util.TextUtils;
import com.pelvirix.zwdz.view.likebutton.LikeButton;
import com.pelvirix.zwdz.weiget.RatioImageView;

import java.util.List;

public class MyCollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_TYPE_EMPTY = 2;
    private static final int ITEM_TYPE_PRODUCT = 1;
    private MyCollectActivity activity;
    private List<FavoriteModel.ProductItem> products;
    // Position of the item last opened in the product detail
    private int position;

    public MyCollectAdapter(MyCollectActivity myCollectActivity, final RecyclerView recyclerView, GridLayoutManager gridLayoutManager) {
        this.activity = myCollectActivity;
        // Products take one column, the empty view spans the whole row
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // getItemViewType ignores the position, so either every row is a product taking
                // one span or the single empty row takes two spans.
                if (recyclerView.getAdapter().getItemViewType(i) != ITEM_TYPE_PRODUCT) {
                    return 2;
                }
                return 1;
            }
        });
    }

    public void setData(List<FavoriteModel.ProductItem> list) {
        // The caller's list itself is kept, not copied, so addItem, removeItem and appendData
        // change it in place and it must be modifiable.
        this.products = list;
        notifyDataSetChanged();
    }

    public void addItem(FavoriteModel.ProductItem productItem, int i) {
        this.products.add(i, productItem);
        notifyDataSetChanged();
    }

    public void removeItem(boolean isFavorite) {
        // Drops the row whose index onClick stored when the detail screen was opened, then resets
        // that index to 0.
        this.products.remove(this.position);
        // When the last product goes, the count stays 1 because the empty row takes its place, so
        // a single remove notice would not match the new count and the whole set is refreshed
        // instead.
        if (this.products.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(this.position);
        }
        this.position = 0;
    }

    /**
     * The count is read before adding. With 20 products it is 20, so the call gets 20 and
     * list.size(). When the list was empty the empty row goes away, so the whole set is refreshed.
     * Throws if setData was never given a list.
     */
    public void appendData(List<FavoriteModel.ProductItem> list) {
        int itemCount = this.products.size();
        this.products.addAll(list);
        if (itemCount == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(itemCount, list.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder searchItemHolder = null;
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        View inflate;
        // Only the two types that getItemViewType produces are handled, and onBindViewHolder sets
        // the empty row's text and image.
        switch (i) {
            case ITEM_TYPE_PRODUCT:
                inflate = from.inflate(R.layout.item_product, viewGroup, false);
                searchItemHolder = new SearchItemHolder(inflate);
                break;
            case ITEM_TYPE_EMPTY:
                inflate = from.inflate(R.layout.item_normal_empty, viewGroup, false);
                searchItemHolder = new NormalEmptyViewHolder(inflate);
                break;
        }
        return searchItemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof SearchItemHolder) {
            ((SearchItemHolder) viewHolder).bind(this.products.get(i));
        } else if (viewHolder instanceof NormalEmptyViewHolder) {
            ((NormalEmptyViewHolder) viewHolder).setEmptyRes(R.string.collect_empty, R.mipmap.ic_no_collect);
        }
    }

    public int getProductCount() {
        return this.products == null ? 0 : this.products.size();
    }

    @Override
    public int getItemCount() {
        // Null means no data yet and shows nothing, and an empty list shows exactly one empty row.
        // Example: 0 products give 1, 5 products give 5.
        return this.products == null ? 0 : this.products.isEmpty() ? 1 : this.products.size();
    }

    @Override
    public int getItemViewType(int i) {
        // The type depends only on whether the list is empty, never on the position: 2 is
        // ITEM_TYPE_EMPTY and 1 is ITEM_TYPE_PRODUCT.
        return (this.products == null || this.products.isEmpty()) ? 2 : 1;
    }

    class SearchItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener, LikeButton.OnLBClickListener {
        @BindView(R.id.btn_heart)
        LikeButton btn_heart;
        @BindView(R.id.iv_disc)
        ImageView iv_disc;
        @BindView(R.id.iv_product)
        RatioImageView iv_product;
        FavoriteModel.ProductItem product;
        @BindView(R.id.tv_desc)
        TextView tv_desc;
        @BindView(R.id.tv_price)
        TextView tv_price;

        public SearchItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Listeners are set once per holder, and bind only swaps the product, so a recycled
            // holder acts on whichever product it last bound.
            view.setOnClickListener(this);
            this.btn_heart.setOnLBClickListener(this);
            this.iv_product.setRatio(1, 1);
        }

        @Override
        public void onClick(View view) {
            // The adapter position is saved before leaving so that a later removeItem drops this
            // row.
            MyCollectAdapter.this.position = getAdapterPosition();
            ProductDetailActivity.start(MyCollectAdapter.this.activity, "" + this.product.getProduct_id());
        }

        @Override
        public boolean onLBClick(View view) {
            // Only a filled heart triggers work: the server delete is started, then the product is
            // taken out of the list without waiting for the reply.
            if (this.btn_heart.isLiked()) {
                ((MyCollectPresenter) MyCollectAdapter.this.activity.presenter).removeFavorite(this.product, getAdapterPosition());
                MyCollectAdapter.this.products.remove(this.product);
                if (MyCollectAdapter.this.products.isEmpty()) {
                    MyCollectAdapter.this.notifyDataSetChanged();
                } else {
                    MyCollectAdapter.this.notifyItemRemoved(getAdapterPosition());
                }
            }
            return false;
        }

        public void bind(FavoriteModel.ProductItem productItem) {
            this.product = productItem;
            // The placeholder and the error image are the same default, so a recycled row shows it
            // until the new image loads or if loading fails.
            Glide.with(MyCollectAdapter.this.activity).load(productItem.getImgUrl()).centerCrop().placeholder(R.mipmap.ic_default_img_rect).error(R.mipmap.ic_default_img_rect).dontAnimate().into(this.iv_product);
            this.tv_desc.setText(productItem.getTitle());
            if (productItem.getStore() == null || productItem.getStore().getIsStore() == 0) {
                this.tv_desc.setCompoundDrawables(null, null, null, null);
            } else {
                Drawable drawable = MyCollectAdapter.this.activity.getResources().getDrawable(R.mipmap.ic_store_mark);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first, or the mark would not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                this.tv_desc.setCompoundDrawables(drawable, null, null, null);
            }
            this.btn_heart.setTag(Integer.valueOf(productItem.getProduct_id()));
            // The heart state comes from the favorite flag: 0 gives an empty heart, any other
            // value a filled one.
            if (productItem.getFavorite() == 0) {
                this.btn_heart.setLiked(false);
            } else {
                this.btn_heart.setLiked(true);
            }
            // While a discount is active, the price is formatted from both the list price and the
            // discount value, and the discount mark is shown. Otherwise the text is the money sign
            // plus the plain price.
            if (DiscountModel.getInstance().hasDiscount()) {
                iv_disc.setVisibility(View.VISIBLE);
                tv_price.setText(TextUtils.formatPriceWithOriginal(MyCollectAdapter.this.activity, "", Float.valueOf(productItem.getPrice()).floatValue(), Float.valueOf(productItem.getPriceDiscount().getDiscount()).floatValue(), 15, 12));
            } else {
                iv_disc.setVisibility(View.GONE);
                tv_price.setText(MyCollectAdapter.this.activity.getString(R.string.money_sign) + SizeConvertUtil.formatPrice(Float.valueOf(productItem.getPrice()).floatValue()));
            }
        }
    }
}
