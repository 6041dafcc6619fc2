/*
 * Shows a list of products, each row with an image, name, price with an optional discount, a store
 * mark and a like button. Rows are inflated from item_product and filled by ProductViewHolder.bind
 * from the list held by reference. Like and unlike taps require login. They then update the
 * product's favorite flag and go to OnSearchResultListener with the row's adapter position, and
 * row clicks go to the same listener. The like and unlike methods let a caller set the flag from
 * outside and redraw one row.
 */
package com.pelvirix.zwdz.ui.search;

import android.app.Activity;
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
import com.pelvirix.zwdz.ui.login.LoginActivity;
import com.pelvirix.zwdz.util.SizeConvertUtil;
import com.pelvirix.zwdz.util.TextUtils;
import com.pelvirix.zwdz.view.likebutton.LikeButton;
import com.pelvirix.zwdz.view.likebutton.OnLikeListener;
import com.pelvirix.zwdz.weiget.RatioImageView;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_PRODUCT = 1;

    private Activity activity;
    private LayoutInflater inflater;

    /**
     * Held by reference, not copied. When it is null, the adapter shows no rows.
     */
    private List<ProductModel> products;

    private OnSearchResultListener listener;

    private boolean hasDiscount = false;

    public SearchResultAdapter(Activity activity, List<ProductModel> products) {
        this.activity = activity;
        this.products = products;
        inflater = LayoutInflater.from(activity);
        hasDiscount = DiscountModel.getInstance().hasDiscount();
    }

    public void setProducts(List<ProductModel> products) {
        this.products = products;
        hasDiscount = DiscountModel.getInstance().hasDiscount();
        notifyDataSetChanged();
    }

    /**
     * Sets favorite to 0 and redraws only that row, so bind resets the heart from the flag.
     * position must be the row that currently shows productModel.
     */
    public void unlike(ProductModel productModel, int position) {
        productModel.setFavorite(0);
        this.notifyItemChanged(position);
    }

    public void like(ProductModel productModel, int position) {
        productModel.setFavorite(1);
        this.notifyItemChanged(position);
    }

    public void setOnSearchResultListener(OnSearchResultListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         View view = inflater.inflate(R.layout.item_product, parent, false);
            return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder builds only ProductViewHolder, matching
            // the single TYPE_PRODUCT.
            ProductViewHolder product = (ProductViewHolder) holder;
            product.bind(products.get(position));
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_PRODUCT;
    }

    public interface OnSearchResultListener {
        void onKeywordClick(String productId);
        void onLike(ProductModel model, int position);
        void onUnlike(ProductModel model, int position);
    }

    class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, LikeButton.OnLBClickListener {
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

        /**
         * The item currently bound. The like and click handlers read it, so bind must have set it
         * before any interaction.
         */
        ProductModel product;

        public ProductViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // A logged-out user gets the heart set back to its earlier state and is sent to login,
            // and neither the flag nor the listener is touched. A logged-in tap updates
            // product.favorite before the listener is told, with getAdapterPosition.
            btn_heart.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    if (!App.isLoggedIn()) {
                        btn_heart.setLiked(false);
                        LoginActivity.start(activity);
                    } else {
                        btn_heart.setLiked(true);
                        product.setFavorite(1);
                        if (listener != null) {
                            listener.onLike(product, getAdapterPosition());
                        }
                    }
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    if (!App.isLoggedIn()) {
                        btn_heart.setLiked(true);
                        LoginActivity.start(activity);
                    } else {
                        btn_heart.setLiked(false);
                        product.setFavorite(0);
                        if (listener != null) {
                            listener.onUnlike(product, getAdapterPosition());
                        }
                    }
                }
            });
            btn_heart.setOnLBClickListener(this);
            iv_product.setRatio(1, 1);
            itemView.setOnClickListener(this);
        }

        public void bind(ProductModel element) {
            this.product = element;
            Glide.with(activity).load(product.getSrc()).centerCrop().placeholder(R.mipmap.ic_default_img_rect).error(R.mipmap.ic_default_img_rect).into(iv_product);
            // Reads the discount state fresh on each bind. The discount comes from
            // getPriceDiscount as a string and is parsed with Float.valueOf before formatting.
            if (DiscountModel.getInstance().hasDiscount()) {
                iv_disc.setVisibility(View.VISIBLE);
                tv_price.setText(TextUtils.formatPriceWithOriginal(activity, "",
                        product.getPrice(),
                        Float.valueOf(product.getPriceDiscount().getDiscount()),
                        15, 12));
            } else {
                iv_disc.setVisibility(View.GONE);
                tv_price.setText(activity.getString(R.string.money_sign) + SizeConvertUtil.formatPrice(product.getPrice()));
            }
            tv_desc.setText(product.getName());
            if (product.getStore() != null && product.getStore().getIsStore() != 0) {
                Drawable drawable = activity.getResources().getDrawable(R.mipmap.ic_store_mark);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first. The else branch clears the mark, so a recycled row does
                // not keep the previous product's icon.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_desc.setCompoundDrawables(drawable, null, null, null);
            } else {
                tv_desc.setCompoundDrawables(null, null, null, null);
            }

            // The tag carries the product id on the button. The heart state comes from favorite,
            // and any non-zero value counts as liked.
            btn_heart.setTag(product.getId());
            if (product.getFavorite() == 0){
                btn_heart.setLiked(false);
            } else {
                btn_heart.setLiked(true);
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // A row click reports the bound product's id through onKeywordClick.
                listener.onKeywordClick(product.getId());
            }
        }

        @Override
        public boolean onLBClick(View v) {
            // Returns false for every view.
            return false;
        }
    }
}
