/*
 * Feeds one vertical list with three kinds of rows: a block of shop rows, one hot-services title
 * row, then product rows. setData caches both lists and their sizes. getItemCount and
 * getItemViewType work out the row layout from those values, and onBindViewHolder maps a position
 * back into the right list. Each shop row holds its own horizontal RecyclerView, driven by a
 * nested ImgAdapter that is created on first bind and reused after that. Product clicks and heart
 * toggles are sent out through OnShopDetailListener, and favorite and unfavorite let the caller
 * write the flag back and redraw one row.
 */
package com.pelvirix.zwdz.ui.main.shop;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.main.MainShopModel;
import com.pelvirix.zwdz.model.product.ProductModel;
import com.pelvirix.zwdz.util.SizeConvertUtil;
import com.pelvirix.zwdz.view.likebutton.LikeButton;
import com.pelvirix.zwdz.view.likebutton.OnLikeListener;
import com.pelvirix.zwdz.weiget.RatioImageView;

import java.util.List;

public class ShopRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ProductModel> productList;
    private List<MainShopModel> shopList;
    /**
     * Sizes cached by setData. getItemCount and the product index offset read these instead of the
     * lists, so changes to the lists must go through setData.
     */
    private int shopCount = 0;
    private int productCount = 0;

    private Activity activity;
    private LayoutInflater inflater;
    private OnShopDetailListener listener;

    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder.
     */
    public final static int TYPE_SHOP = 1;
    public final static int TYPE_PRODUCT = 2;
    public final static int TYPE_HOT_TITLE = 3; //热门服务

    public ShopRecyclerViewAdapter(Activity context) {
        activity = context;
        inflater = LayoutInflater.from(context);
    }

    public List<ProductModel> getProductList() {
        return productList;
    }

    /**
     * Replaces both lists and redraws every row; either list may be null, which counts as zero
     * rows of that kind.
     */
    public void setData(List<MainShopModel> shopList, List<ProductModel> productList) {
        this.shopList = shopList;
        this.productList = productList;
        if (shopList != null) {
            shopCount = this.shopList.size();
        } else {
            shopCount = 0;
        }

        if (productList != null) {
            productCount = this.productList.size();
        } else {
            productCount = 0;
        }
        notifyDataSetChanged();
    }

    /**
     * Sets the flag to 0 on the given model and redraws that row. position must be the adapter
     * position, counting the shop rows and the title, as the listener callbacks pass it.
     */
    public void unfavorite(ProductModel model, int position) {
        model.setFavorite(0);
        notifyItemChanged(position);
    }

    /**
     * Same as unfavorite but sets the flag to 1, so the row rebinds with a liked heart.
     */
    public void favorite(ProductModel model, int position) {
        model.setFavorite(1);
        notifyItemChanged(position);
    }

    public void setOnShopDetailListener(OnShopDetailListener listener) {
        this.listener = listener;
    }

    //Adapter
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_SHOP) {
            View itemView = inflater.inflate(R.layout.item_main_shop, parent, false);
            holder = new ShopViewHolder(itemView);
        } else if (viewType == TYPE_PRODUCT) {
            View itemView = inflater.inflate(R.layout.item_product, parent, false);
            holder = new ProductHolder(itemView);
        } else { //hot title
            View itemView = inflater.inflate(R.layout.item_main_shop_hottitle, parent, false);
            holder = new ProductHotTitleHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Shop rows index shopList directly. Product rows skip the shop block and the one title
        // row: with 3 shops, position 4 reads productList index 4 - 1 - 3 = 0. The title holder
        // needs no data and is left unbound.
        if (holder instanceof ShopViewHolder) {
            ((ShopViewHolder) holder).bind(shopList.get(position));
        } else if (holder instanceof ProductHolder) {
            ((ProductHolder) holder).bind(productList.get(position - 1 - shopCount));
        }
    }

    @Override
    public int getItemCount() {
        // There is no title row without products. For example, 3 shops and 5 products give 3 + 5 +
        // 1 = 9 rows, while 3 shops and no products give 3.
        return productCount == 0 ? shopCount : productCount + shopCount + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = TYPE_HOT_TITLE;

        // With no shop list, the title is at position 0 and products follow. With no product list,
        // every row is a shop. Otherwise shops fill the positions below shopCount, the title takes
        // position shopCount and the rest are products; for shopCount 3 that puts shops at 0-2,
        // the title at 3 and products from 4.
        if (shopList == null) {
            if (position == 0) {
                viewType = TYPE_HOT_TITLE;
            } else {
                viewType = TYPE_PRODUCT;
            }

        } else if (productList == null) {
            viewType = TYPE_SHOP;
        } else {
            if (position < shopCount) {
                viewType = TYPE_SHOP;
            } else {
                if (position == shopCount) {
                    viewType = TYPE_HOT_TITLE;
                } else {
                    viewType = TYPE_PRODUCT;
                }
            }
        }

        return viewType;
    }

    /**
     * Static title row; only its inflated layout is used.
     */
    class ProductHotTitleHolder extends RecyclerView.ViewHolder {
        public ProductHotTitleHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * One product row with an image, name, price and a heart button whose liked state follows the
     * model's favorite flag.
     */
    class ProductHolder extends RecyclerView.ViewHolder implements View.OnClickListener, LikeButton.OnLBClickListener {

        @BindView(R.id.iv_product)
        RatioImageView iv_product;

        @BindView(R.id.tv_desc)
        TextView tv_desc; //描述

        @BindView(R.id.tv_price)
        TextView tv_price; //价格

        @BindView(R.id.btn_heart)
        LikeButton btn_heart;

        /**
         * Set in bind, so the click and like callbacks report whichever model this recycled holder
         * currently shows.
         */
        ProductModel product;

        public ProductHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The model's flag is changed before the listener is told, and only when a listener is
            // set; with no listener the model keeps its old flag.
            btn_heart.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    if (listener != null) {
                        product.setFavorite(1);
                        listener.onFavorite(product, getAdapterPosition());
                    }
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    if (listener != null) {
                        product.setFavorite(0);
                        listener.onUnfavorite(product, getAdapterPosition());
                    }
                }
            });
            btn_heart.setOnLBClickListener(this);
            itemView.setOnClickListener(this);
            iv_product.setRatio(1, 1);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's place in the full list, offset by the shop rows
            // and the title.
            if (listener != null) {
                listener.onProductClick(product, getAdapterPosition());
            }
        }

        @Override
        public boolean onLBClick(View v) {
            return false;
        }

        public void bind(ProductModel model) {
            product = model;
            // The same default image is shown while loading and when loading fails.
            Glide.with(activity).load(product.getSrc()).centerCrop().placeholder(R.mipmap.ic_default_img_rect).error(R.mipmap.ic_default_img_rect).into(iv_product);
            tv_desc.setText(product.getName());
            tv_price.setText(activity.getString(R.string.money_sign) + product.getPrice());

            if (product.getFavorite() == 0) {
                btn_heart.setClickable(false);
            } else {
                btn_heart.setClickable(true);
            }
            btn_heart.setTag(product.getId());
            // Any non-zero flag counts as liked.
            if (product.getFavorite() == 0) {
                btn_heart.setLiked(false);
            } else {
                btn_heart.setLiked(true);
            }
        }
    }

    /**
     * One shop row: a banner image above a horizontal strip of that shop's products.
     */
    class ShopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_item_shop)
        RatioImageView img_item_shop;

        @BindView(R.id.recyclerView_item_shop)
        RecyclerView recyclerView_item_shop;
        private MainShopModel shop;

        public ShopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Banner ratio set to 121 by 50.
            img_item_shop.setRatio(121, 50);

            // A horizontal layout manager is created here only when the layout did not already
            // supply one.
            recyclerView_item_shop.setHasFixedSize(true);
            if (recyclerView_item_shop.getLayoutManager() == null) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView_item_shop.setLayoutManager(linearLayoutManager);
            }
        }

        @OnClick(R.id.img_item_shop)
        void onClick(View view){
            switch (view.getId()){
                case R.id.img_item_shop:
                    ShopCategoryListActivity.start(activity, shop.getId() + "", null, shop.getName());
                    break;
            }
        }

        public void bind(MainShopModel model) {
            shop = model;

            // dontAnimate makes Glide skip its transition when this banner loads.
            Glide.with(activity).load(shop.getSrc()).centerCrop().placeholder(R.mipmap.ic_default_img_rect).error(R.mipmap.ic_default_img_rect).dontAnimate().into(img_item_shop);

            // The first bind creates the nested adapter. Later binds of the recycled row reuse
            // that adapter and only swap its list.
            if (recyclerView_item_shop.getAdapter() == null) {
                ImgAdapter imgAdapter = new ImgAdapter(shop.getProductList());
                recyclerView_item_shop.setAdapter(imgAdapter);
            } else {
                ((ImgAdapter) recyclerView_item_shop.getAdapter()).setProductList(model.getProductList());
            }
        }


        /**
         * Horizontal product strip inside one shop row; a null list shows zero items.
         */
        class ImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

            private List<ProductModel> productList;

            public ImgAdapter(List<ProductModel> productList) {
                this.productList = productList;
            }

            public void setProductList(List<ProductModel> productList) {
                this.productList = productList;
                notifyDataSetChanged();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View itemView = inflater.inflate(R.layout.item_main_shop_product, parent, false);
                return new ImageViewHolder(itemView);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((ImageViewHolder) holder).bind(productList.get(position));
            }

            @Override
            public int getItemCount() {
                return productList == null ? 0 : productList.size();
            }

            class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
                @BindView(R.id.img_item)
                ImageView img_item;

                @BindView(R.id.tv_name)
                TextView tv_name;

                @BindView(R.id.fl_parent)
                FrameLayout fl_parent;

                ProductModel product;

                public ImageViewHolder(View itemView) {
                    super(itemView);
                    ButterKnife.bind(this, itemView);
                    img_item.setOnClickListener(this);
                }

                public void bind(ProductModel product) {
                    this.product = product;

                    // Only the last item gets a 15dp right margin, which ends the strip with a
                    // gap. Every other item resets the margin to 0, because holders are recycled
                    // across positions. getItemCount here is ImgAdapter's own count.
                    FrameLayout.MarginLayoutParams layoutParams = (FrameLayout.MarginLayoutParams) fl_parent.getLayoutParams();
                    if (getAdapterPosition() == getItemCount() - 1) {
                        layoutParams.rightMargin = SizeConvertUtil.dpToPx(activity, 15.0F);
                    } else {
                        layoutParams.rightMargin = 0;
                    }

                    tv_name.setText(product.getName());
                    Glide.with(activity).load(product.getSrc()).placeholder(R.mipmap.ic_default_img_rect).error(R.mipmap.ic_default_img_rect).into(img_item);
                }

                @Override
                public void onClick(View v) {
                    // Opens the category list for this product with an empty shop id. The title
                    // joins the enclosing holder's current shop name, a dash and the product name.
                    switch (v.getId()) {
                        case R.id.img_item:
                            ShopCategoryListActivity.start(activity, "", product.getId(), shop.getName()+"-"+product.getName());
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Callbacks from product rows. Each position is the row's adapter position, which favorite and
     * unfavorite accept.
     */
    public interface OnShopDetailListener {
        void onProductClick(ProductModel productModel, int position); //点击了产品

        void onFavorite(ProductModel productModel, int position); //点赞

        void onUnfavorite(ProductModel productModel, int position); //取消点赞
    }
}
