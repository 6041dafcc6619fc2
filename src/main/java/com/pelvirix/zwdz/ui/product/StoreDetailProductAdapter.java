/*
 * Lists a store's products as rows with image, name, price and a heart button, or as a single
 * empty placeholder row when the loaded list has no items. The host sets the first page with
 * setProducts and adds later pages with appendProducts. It reports favorite results back through
 * addFavorite and cancelFavorite, each of which changes the product's favorite flag and redraws
 * its row. Row taps and heart presses go to an optional OnProductDetailListener, together with the
 * row's adapter position.
 */
package com.pelvirix.zwdz.ui.product;

import android.content.Context;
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

public class StoreDetailProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types chosen by getItemViewType: the placeholder when the list has no items, otherwise
     * a product row.
     */
    private static final int TYPE_EMPTY = 0;
    public static final int TYPE_PRODUCT = 1;

    private List<ProductModel> products;
    private Context context;
    private LayoutInflater inflater;
    private OnProductDetailListener listener;

    public StoreDetailProductAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setProducts(List<ProductModel> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    /**
     * Adds rows in place onto the list given to setProducts, so that list must be set and
     * modifiable. If it was empty, the placeholder row was on screen and everything is redrawn;
     * otherwise only the new range is announced. For example, 20 existing rows plus 20 new ones
     * gives notifyItemRangeInserted(20, 20).
     */
    public void appendProducts(List<ProductModel> products) {
        int startIndex = this.products.size();
        this.products.addAll(products);
        if (startIndex == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(startIndex, products.size());
        }
    }

    public List<ProductModel> getProducts() {
        return products;
    }

    /**
     * Sets the flag to 0 and redraws the row; position must be the row where the product sits, as
     * given with the listener callback.
     */
    public void cancelFavorite(ProductModel product, int position) {
        product.setFavorite(0);
        notifyItemChanged(position);
    }

    public void addFavorite(ProductModel product, int position) {
        product.setFavorite(1);
        notifyItemChanged(position);
    }

    public void setOnProductDetailListener(OnProductDetailListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_PRODUCT) {
            View view = inflater.inflate(R.layout.item_product, parent, false);
            holder = new ProductHolder(view);
        }else {
            View view = inflater.inflate(R.layout.layout_search_empty, parent, false);
            holder = new EmptyHolder(view);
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
        // A null list gives no rows, an empty list gives one placeholder row, and otherwise there
        // is one row per product.
        return products == null ? 0 : products.isEmpty() ? 1 : products.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Decided by the list alone, not by position, because an empty list's only row is the
        // placeholder.
        return products.isEmpty() ? TYPE_EMPTY : TYPE_PRODUCT;
    }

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

        public ProductHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
            btn_heart.setOnLBClickListener(this);
            iv_product.setRatio(1, 1);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION while the row is being
                // removed or the data has just been reset.
                listener.onProductClicked(product, getAdapterPosition());
            }
        }

        @Override
        public boolean onLBClick(View view) {
            return false;
        }

        public void bind(ProductModel product) {
            this.product = product;
            // The same image is shown while loading and when loading fails.
            Glide.with(context).load(product.getSrc()).centerCrop().placeholder(R.mipmap.ic_default_img_rect).error(R.mipmap.ic_default_img_rect).into(iv_product);
            tv_desc.setText(product.getName());
            this.btn_heart.setTag(product.getId());
            // A flag of 0 means not a favorite; any other value shows the heart as liked.
            if (product.getFavorite() == 0){
                btn_heart.setLiked(false);
            }else {
                btn_heart.setLiked(true);
            }
            //设置折扣
            if (DiscountModel.getInstance().hasDiscount()){
                // When the shared discount state is on, the badge shows and the price is formatted
                // from the product price and its discount value parsed as a float. Otherwise the
                // row shows only the money sign and the formatted price.
                iv_disc.setVisibility(View.VISIBLE);
                tv_price.setText(TextUtils.formatPriceWithOriginal(context,"",product.getPrice(),Float.valueOf(product.getPriceDiscount().getDiscount()),15,12));
            }else {
                iv_disc.setVisibility(View.GONE);
                tv_price.setText(context.getString(R.string.money_sign) + SizeConvertUtil.formatPrice(product.getPrice()));
            }
            // A new like listener is attached on every bind, so its callbacks act on the product
            // bound now and not on one a recycled holder showed earlier.
            btn_heart.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    // When logged in, the heart and the model flag take the new state; when logged
                    // out, the heart goes back to unliked and the flag is left alone. The listener
                    // is told in both cases.
                    if (App.isLoggedIn()) {
                        btn_heart.setLiked(true);
                        product.setFavorite(1);
                    }else {
                        btn_heart.setLiked(false);
                    }
                        if(listener != null) {
                            listener.onProductLiked(product, getAdapterPosition());
                        }
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    // Mirrors liked: when logged out, the heart is put back to liked.
                    if (App.isLoggedIn()) {
                        btn_heart.setLiked(false);
                        product.setFavorite(0);
                    }else {
                        btn_heart.setLiked(true);
                    }
                    if(listener != null) {
                        listener.onProductUnliked(product, getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Holds the placeholder view and needs no binding, since onBindViewHolder binds only
     * ProductHolder.
     */
    class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnProductDetailListener {

        void onProductLiked(ProductModel product, int position);
        void onProductUnliked(ProductModel product, int position);
        void onProductClicked(ProductModel product, int position);
    }
}
