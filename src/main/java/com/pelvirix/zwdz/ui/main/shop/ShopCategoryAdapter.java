/*
 * Shows a shop category's products as rows, or as one placeholder row when the list is set but
 * empty. The hosting screen calls setProducts for a first page and appendProducts for later pages,
 * and both work on the same list object. ProductHolder binds each row, and row clicks and heart
 * toggles go out through OnProductDetailListener, whose handler may later call likeProduct or
 * unlikeProduct to redraw a row.
 */
package com.pelvirix.zwdz.ui.main.shop;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.model.DiscountModel;
import com.pelvirix.zwdz.model.product.ProductModel;
import com.pelvirix.zwdz.util.SizeConvertUtil;
import com.pelvirix.zwdz.util.TextUtils;
import com.pelvirix.zwdz.view.likebutton.LikeButton;
import com.pelvirix.zwdz.view.likebutton.OnLikeListener;
import com.pelvirix.zwdz.weiget.RatioImageView;

import java.util.List;

public class ShopCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * TYPE_EMPTY marks the single placeholder row; TYPE_PRODUCT is public so a grid span lookup
     * can tell product cells from full-width rows.
     */
    private static final int TYPE_EMPTY = 0;
    public static final int TYPE_PRODUCT = 1;

    private Context context;
    private LayoutInflater inflater;
    private List<ProductModel> products;
    private OnProductDetailListener detailListener;

    public ShopCategoryAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list, not a copy, so later appendProducts calls grow that same list;
     * passing null makes the adapter show no rows.
     */
    public void setProducts(List<ProductModel> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    /**
     * Requires an earlier setProducts with a non-null, modifiable list, since it reads the size of
     * that list and adds to it.
     */
    public void appendProducts(List<ProductModel> products) {
        // Read before addAll so it reflects the old product count. For example, 20 current items
        // give 20.
        int positionStart = this.products.size();
        // An empty list was shown as one placeholder row, so a range insert would not match what
        // is on screen; a full refresh replaces the placeholder instead.
        boolean wasEmpty = this.products.isEmpty();
        this.products.addAll(products);
        if (wasEmpty) {
            notifyDataSetChanged();
        } else {
            // Only the new rows are announced; for example, 20 existing and 20 appended items
            // insert positions 20 to 39.
            notifyItemRangeInserted(positionStart, products.size());
        }
    }

    public List<ProductModel> getProducts() {
        return products;
    }

    /**
     * Sets the favorite flag and redraws that row; the list screen calls these two from its
     * retryAdd and retryRemove callbacks to set a heart back.
     */
    public void unlikeProduct(ProductModel product, int position) {
        product.setFavorite(0);
        notifyItemChanged(position);
    }

    public void likeProduct(ProductModel product, int position) {
        product.setFavorite(1);
        notifyItemChanged(position);
    }

    public void setDetailListener(OnProductDetailListener detailListener) {
        this.detailListener = detailListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_PRODUCT:
                View view = inflater.inflate(R.layout.item_product, parent, false);
                holder = new ProductHolder(view);
                break;
            default:
                View empty = inflater.inflate(R.layout.layout_search_empty, parent, false);
                holder = new EmptyHolder(empty);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProductHolder) {
            ((ProductHolder) holder).bind(products.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows, an empty list gives 1 row for the placeholder, and otherwise
        // there is one row per product.
        return products == null ? 0 : products.isEmpty() ? 1 : products.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        if (products.isEmpty()) {
            type = TYPE_EMPTY;
        } else {
            type = TYPE_PRODUCT;
        }
        return type;
    }


    /**
     * Holds one grid cell's views and the product last bound to it; row clicks report that
     * product, and the heart listener is replaced on each bind.
     */
    class ProductHolder extends RecyclerView.ViewHolder implements View.OnClickListener, LikeButton.OnLBClickListener {
        @BindView(R.id.iv_product)
        RatioImageView iv_product;
        @BindView(R.id.tv_desc)
        TextView tv_desc;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.btn_heart)
        LikeButton btn_heart;
        @BindView(R.id.iv_disc)
        ImageView iv_disc;

        ProductModel product;

        public ProductHolder(View itemView) {
            super(itemView);
            // Must run before the listener and ratio calls below, since this call is what fills
            // btn_heart and iv_product.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            btn_heart.setOnLBClickListener(this);
            iv_product.setRatio(1, 1);
        }

        @Override
        public void onClick(View v) {
            if (detailListener != null) {
                detailListener.onItemClick(product, getAdapterPosition());
            }
        }

        @Override
        public boolean onLBClick(View v) {
            return false;
        }

        /**
         * Each view state is set in both branches because holders are reused; otherwise a row
         * could keep another product's store mark, heart or discount badge.
         */
        public void bind(final ProductModel product) {
            this.product = product;
            Glide.with(context)
                    .load(product.getSrc())
                    .centerCrop()
                    .placeholder(R.mipmap.ic_default_img_rect)
                    .error(R.mipmap.ic_default_img_rect)
                    .into(iv_product);
            tv_desc.setText(product.getName());
            if (product.getStore() != null && product.getStore().getIsStore() != 0) {
                Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_store_mark);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first or the mark would not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_desc.setCompoundDrawables(drawable, null, null, null);
            } else {
                tv_desc.setCompoundDrawables(null, null, null, null);
            }
            btn_heart.setTag(product.getId());
            if (product.getFavorite() == 0) {
                btn_heart.setLiked(false);
            } else {
                btn_heart.setLiked(true);
            }
            // Discount display is global: while DiscountModel reports a discount, every row shows
            // the badge and a price built with the product's discount value.
            if (DiscountModel.getInstance().hasDiscount()) {
                iv_disc.setVisibility(View.VISIBLE);
                tv_price.setText(TextUtils.formatPriceWithOriginal(context, "", product.getPrice(),
                        Float.valueOf(product.getPriceDiscount().getDiscount()), 15, 12));
            } else {
                iv_disc.setVisibility(View.GONE);
                tv_price.setText(context.getString(R.string.money_sign) + SizeConvertUtil.formatPrice(product.getPrice()));
            }
            // A new listener per bind captures this call's product, so a recycled row never
            // reports the product it showed before.
            btn_heart.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    // When logged out, the heart is set back and the product is left unchanged,
                    // but the listener is still told so the screen can open login.
                    if (!App.isLoggedIn()) {
                        btn_heart.setLiked(false);
                    } else {
                        btn_heart.setLiked(true);
                        product.setFavorite(1);
                    }
                    if (detailListener != null) {
                        detailListener.onLike(product, getAdapterPosition());
                    }
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    // Same rule as liked: when logged out, the toggle is undone and only the
                    // listener reacts.
                    if (!App.isLoggedIn()) {
                        btn_heart.setLiked(true);
                    } else {
                        btn_heart.setLiked(false);
                        product.setFavorite(0);
                    }
                    if (detailListener != null) {
                        detailListener.onUnlike(product, getAdapterPosition());
                    }
                }
            });
        }
    }

    class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnProductDetailListener {

        void onItemClick(ProductModel product, int position);

        void onLike(ProductModel product, int position);

        void onUnlike(ProductModel product, int position);

    }
}
