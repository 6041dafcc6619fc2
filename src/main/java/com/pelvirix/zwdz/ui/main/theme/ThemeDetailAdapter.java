/*
 * Turns one ThemeDetailModel into grid rows. Position 0 holds a banner, or an empty view when
 * there is nothing to show, and positions 1..n hold the products at list index position minus 1.
 * The activity supplies data through setData and appendProducts and uses markFavorite or
 * markUnfavorite to undo a favourite change the server rejected. Heart and item taps in each
 * ProductHolder go back to the activity through OnThemeDetailListener, which uses the adapter
 * position.
 */
package com.pelvirix.zwdz.ui.main.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.DiscountModel;
import com.pelvirix.zwdz.model.main.ThemeDetailModel;
import com.pelvirix.zwdz.model.product.ProductModel;
import com.pelvirix.zwdz.ui.NormalEmptyViewHolder;
import com.pelvirix.zwdz.util.SizeConvertUtil;
import com.pelvirix.zwdz.view.likebutton.LikeButton;
import com.pelvirix.zwdz.view.likebutton.OnLikeListener;
import com.pelvirix.zwdz.weiget.RatioImageView;

import java.util.List;

/**
 * 主题列表界面的适配器
 * <p>
 */
public class ThemeDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types; the activity's span lookup relies on TYPE_PRODUCT being public to give products
     * a single column.
     */
    private static final int TYPE_BANNER = 1;
    public static final int TYPE_PRODUCT = 2;
    private static final int TYPE_EMPTY = 3;

    private ThemeDetailModel themeDetail;
    private LayoutInflater inflater;
    private Context context;
    private OnThemeDetailListener listener;

    public ThemeDetailAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setListener(OnThemeDetailListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the whole model and redraws every row.
     */
    public void setData(ThemeDetailModel themeDetail) {
        this.themeDetail = themeDetail;
        notifyDataSetChanged();
    }

    /**
     * getItemCount counts the banner row, so it already equals the position of the first new
     * product: with 20 products the count is 21 and the inserted range starts at 21.
     */
    public void appendProducts(List<ProductModel> productList) {
        int startRange = getItemCount();
        themeDetail.getList().addAll(productList);
        notifyItemRangeInserted(startRange, productList.size());
    }

    /**
     * Changes the shared model object and redraws only that row.
     */
    public void markUnfavorite(ProductModel model, int pos) {
        model.setFavorite(0);
        notifyItemChanged(pos);
    }

    public void markFavorite(ProductModel model, int pos) {
        model.setFavorite(1);
        notifyItemChanged(pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case TYPE_BANNER:
                view = inflater.inflate(R.layout.item_themedetail_banner, parent, false);
                holder = new BannerViewHolder(view);
                break;
            case TYPE_PRODUCT:
                view = inflater.inflate(R.layout.item_product, parent, false);
                holder = new ProductHolder(view);
                break;
            case TYPE_EMPTY:
                view = inflater.inflate(R.layout.item_normal_empty, parent, false);
                holder = new NormalEmptyViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).bind();
        } else if (holder instanceof ProductHolder) {
            ((ProductHolder) holder).bind(themeDetail.getList().get(position - 1));
        } else if (holder instanceof NormalEmptyViewHolder) {
            ((NormalEmptyViewHolder) holder).setEmptyRes(R.string.theme_empty, R.mipmap.ic_no_collect);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Only position 0 can be the empty view. That happens when no model has been set, or when
        // it has neither a banner image nor any products; a model with products but no image still
        // gets a banner row.
        if (position == 0) {
            if (themeDetail == null || (TextUtils.isEmpty(themeDetail.getSrc()) && (themeDetail.getList() == null || themeDetail.getList().size() <= 0))) {
                type = TYPE_EMPTY;
            } else {
                type = TYPE_BANNER;
            }
        } else {
            type = TYPE_PRODUCT;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // No model gives 0 rows, a model with a null or empty list gives 1 row (banner or empty
        // view), and n products give n+1 rows.
        return themeDetail != null ? (themeDetail.getList() != null && themeDetail.getList().size() > 0 ? themeDetail.getList().size() + 1 : 1) : 0;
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
        com.pelvirix.zwdz.model.product.ProductModel product;

        public ProductHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            btn_heart.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    if (listener != null) {
                        product.setFavorite(1);
                        listener.onLike(product, getAdapterPosition());
                    }
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    if (listener != null) {
                        product.setFavorite(0);
                        listener.onUnlike(product, getAdapterPosition());
                    }
                }
            });
            btn_heart.setOnLBClickListener(this);
            itemView.setOnClickListener(this);
            iv_product.setRatio(1, 1);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(product, getAdapterPosition());
            }
        }

        @Override
        public boolean onLBClick(View v) {
            return false;
        }

        public void bind(com.pelvirix.zwdz.model.product.ProductModel item) {
            // The product is kept so the click and like listeners report the item bound most
            // recently to this recycled holder.
            product = item;
            Glide.with(context).load(item.getSrc()).centerCrop()
                    .placeholder(R.mipmap.ic_default_img_rect)
                    .error(R.mipmap.ic_default_img_rect)
                    .into(iv_product);
            tv_desc.setText(item.getName());
            // A store mark is drawn left of the name only when the product has a store flagged
            // non-zero; otherwise the drawable is cleared so a recycled row does not keep it.
            if (item.getStore() != null && item.getStore().getIsStore() != 0) {
                Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_store_mark);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_desc.setCompoundDrawables(drawable, null, null, null);
            } else {
                tv_desc.setCompoundDrawables(null, null, null, null);
            }
            if (item.getFavorite()==0) {
                btn_heart.setClickable(false);
            } else {
                btn_heart.setClickable(true);
            }
            btn_heart.setTag( item.getId());
            if (item.getFavorite() == 0) {
                btn_heart.setLiked(false);
            } else {
                btn_heart.setLiked(true);
            }

            // Uses the app-wide discount state. When a discount exists the price line is built
            // from the product's discount value and the mark is shown; otherwise only the plain
            // formatted price is shown.
            if (DiscountModel.getInstance().hasDiscount()) {
                iv_disc.setVisibility(View.VISIBLE);
                tv_price.setText(com.pelvirix.zwdz.util.TextUtils.formatPriceWithOriginal(context, "", item.getPrice(),
                        Float.valueOf(item.getPriceDiscount().getDiscount()), 15, 12));
            } else {
                iv_disc.setVisibility(View.GONE);
                tv_price.setText(context.getString(R.string.money_sign) + SizeConvertUtil.formatPrice(item.getPrice()));
            }
        }
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_theme_banner)
        RatioImageView iv_newTheme;

        public BannerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Banner images keep a 121:50 width-to-height ratio, while product images are square.
            iv_newTheme.setRatio(121, 50);
        }

        public void bind() {
            // RGB_565 uses 2 bytes per pixel instead of 4, which halves the memory of the wide
            // banner bitmap.
            Glide.with(context).load(themeDetail.getSrc()).asBitmap()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .centerCrop().placeholder(R.mipmap.ic_default_img_banner)
                    .error(R.mipmap.ic_default_img_banner)
                    .dontAnimate()
                    .into(iv_newTheme);
        }
    }

    /**
     * Callbacks for product rows; every position passed is an adapter position, so the list index
     * is one less.
     */
    public interface OnThemeDetailListener {
        void onLike(com.pelvirix.zwdz.model.product.ProductModel product, int position);

        void onUnlike(com.pelvirix.zwdz.model.product.ProductModel product, int position);

        void onItemClick(com.pelvirix.zwdz.model.product.ProductModel product, int position);
    }
}
