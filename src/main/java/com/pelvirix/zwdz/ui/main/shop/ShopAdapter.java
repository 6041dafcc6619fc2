/*
 * Drives a RecyclerView over one flat list of rows: shop banners, each followed by its category
 * rows, then a hot-title row and a product section. setData flattens the shops into items, stores
 * the products and caches both counts. getItemCount and getItemViewType use those counts to map
 * each adapter position to a row type. onCreateViewHolder inflates a layout per type, and
 * onBindViewHolder fills the holder from items or, after the title row, from products. Each
 * category row holds its own horizontal ImgAdapter of recommended products. Taps open shop or
 * product screens, while product taps and heart changes go to the OnShopDetailListener.
 */
package com.pelvirix.zwdz.ui.main.shop;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.DiscountModel;
import com.pelvirix.zwdz.model.ViewType;
import com.pelvirix.zwdz.model.main.MainShopModel;
import com.pelvirix.zwdz.model.product.ProductModel;
import com.pelvirix.zwdz.ui.product.ProductDetailActivity;
import com.pelvirix.zwdz.util.SizeConvertUtil;
import com.pelvirix.zwdz.util.TextUtils;
import com.pelvirix.zwdz.view.hdrag.DragContainer;
import com.pelvirix.zwdz.view.hdrag.DragListener;
import com.pelvirix.zwdz.view.likebutton.LikeButton;
import com.pelvirix.zwdz.view.likebutton.OnLikeListener;
import com.pelvirix.zwdz.weiget.RatioImageView;

import java.util.ArrayList;
import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row type codes returned by getItemViewType; buildItems also writes TYPE_SHOP and
     * TYPE_CATEGORY onto the models, and any other code falls through to the hot-title layout in
     * onCreateViewHolder.
     */
    public static final int TYPE_SHOP = 1;
    public static final int TYPE_CATEGORY = 2;
    public static final int TYPE_PRODUCT = 3;
    public static final int TYPE_HOT_TITLE = 4;

    /**
     * Shops and their categories in display order, or null when setData got no shops; its size is
     * shopCount.
     */
    private List<ViewType> items;
    /**
     * Products shown after the hot-title row; adapter position p in that section maps to products
     * index p - 1 - shopCount.
     */
    private List<ProductModel> products;

    /**
     * Cached sizes from setData that getItemCount and getItemViewType rely on, so they must change
     * only together with items and products through setData.
     */
    private int shopCount = 0;
    private int productCount = 0;

    private Activity activity;
    private OnShopDetailListener listener;
    private LayoutInflater inflater;

    /**
     * Keeps the activity for Glide loads, string resources and starting screens, and builds the
     * inflater that the nested adapters share.
     */
    public ShopAdapter(Activity activity){
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Hands back the same list given to setData; productCount is not refreshed if a caller changes
     * that list's size.
     */
    public List<ProductModel> getProducts(){
        return products;
    }

    /**
     * Replaces both data sets and refreshes the whole list, treating null for either argument as
     * empty. Example: two shops with three categories each plus ten products give shopCount 8,
     * productCount 10 and 19 rows.
     */
    public void setData(List<MainShopModel> shops, List<ProductModel> products){
        if (null != shops) {
            buildItems(shops);
        } else {
            items = null;
        }
        this.products = products;

        // shopCount counts shop and category rows together, not just shops.
        if (null != items) {
            shopCount = items.size();
        } else {
            shopCount = 0;
        }

        if (null != this.products) {
            productCount = this.products.size();
        } else {
            productCount = 0;
        }

        // A full refresh is needed because the row layout and every position may have shifted.
        notifyDataSetChanged();
    }

    // Flattens each shop followed by its categories into one list of rows
    private void buildItems(List<MainShopModel> list){
        // Each call starts a new list, so rows from an earlier setData never remain; the view type
        // is written onto every model because getItemViewType reads it back from items.
        items = new ArrayList<>();
        for (MainShopModel shop : list) {
            shop.setViewType(TYPE_SHOP);
            items.add(shop);
            // A shop with no categories adds only its own row; the category list is iterated
            // directly, so it has to be non-null.
            for (MainShopModel.ProductCategory category : shop.getProductList()) {
                category.setViewType(TYPE_CATEGORY);
                items.add(category);
            }
        }
    }

    /**
     * Clears the favorite flag on the model and redraws just that row; index must be the adapter
     * position, which already counts the shop, category and title rows.
     */
    public void cancelFavorite(ProductModel item, int index){
        item.setFavorite(0);
        notifyItemChanged(index);
    }

    /**
     * Sets the favorite flag and redraws the row, with the same index rule as cancelFavorite.
     */
    public void addFavorite(ProductModel item, int index){
        item.setFavorite(1);
        notifyItemChanged(index);
    }

    /**
     * The listener is optional: with none set, product taps are ignored and heart changes are not
     * written to the model.
     */
    public void setOnShopDetailListener(OnShopDetailListener listener){
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_SHOP) {
            View shopView = inflater.inflate(R.layout.item_main_shop, parent, false);
            viewHolder = new ShopViewHolder(shopView);
        } else if (viewType == TYPE_CATEGORY) {
            View categoryView = inflater.inflate(R.layout.item_main_shop_rcg_item, parent, false);
            viewHolder = new MainItemViewHolder(categoryView);
        } else if (viewType == TYPE_PRODUCT) {
            View productView = inflater.inflate(R.layout.item_product, parent, false);
            viewHolder = new ProductHolder(productView);
        } else {
            View hotTitle = inflater.inflate(R.layout.item_main_shop_hottitle, parent, false);
            viewHolder = new ProductHotTitleHolder(hotTitle);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class rather than by position, and the hot-title holder has
        // nothing to bind so it is skipped. Example: with shopCount 8, position 9 reads products
        // index 0.
        if (holder instanceof ShopViewHolder) {
            ((ShopViewHolder)holder).bindShop((MainShopModel) items.get(position));
        } else if (holder instanceof MainItemViewHolder) {
            ((MainItemViewHolder)holder).bindCategory((MainShopModel.ProductCategory) items.get(position));
        } else if (holder instanceof ProductHolder){
            // products come after the shop rows and the hot-title row
            ((ProductHolder)holder).bindProduct(products.get(position - 1 - shopCount));
        }
    }

    @Override
    public int getItemCount() {
        // With no products the title row is omitted as well, so only shop and category rows are
        // counted.
        if (productCount == 0) {
            return shopCount;
        }
        // one extra row for the hot title above the products
        return shopCount + productCount + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with getItemCount: with no shop rows, position 0 is the title and the rest
        // are products; with no products, every position is a shop or category row.
        if (null == items) {
            if (0 == position) {
                return TYPE_HOT_TITLE;
            } else {
                return TYPE_PRODUCT;
            }
        } else {
            if (null == products) {
                return items.get(position).getViewType();
            } else {
                // Example: shopCount 8 makes positions 0 to 7 read their type from items, position
                // 8 the title, and 9 onward products.
                if (position < shopCount) {
                    return items.get(position).getViewType();
                } else if (position == shopCount) {
                    return TYPE_HOT_TITLE;
                } else {
                    return TYPE_PRODUCT;
                }
            }
        }
    }

    /**
     * Shows one shop banner and opens that shop's category list when tapped.
     */
    class ShopViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_item_shop)
        RatioImageView img_item_shop;

        /**
         * Set by bindShop and read by onClick, so a tap uses the shop most recently bound to this
         * recycled holder.
         */
        private MainShopModel shop;

        public ShopViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The ratio is set once per holder because it does not depend on which shop is bound.
            img_item_shop.setRatio(121, 50);
        }

        public void bindShop(MainShopModel shop){
            this.shop = shop;
            // centerCrop fills the fixed-ratio frame, the default image covers both loading and
            // failure, and dontAnimate shows the result without a transition.
            Glide.with(activity).load(shop.getSrc()).centerCrop().placeholder(R.mipmap.ic_default_img_rect)
                    .error(R.mipmap.ic_default_img_rect).dontAnimate().into(img_item_shop);
        }

        @OnClick({R.id.img_item_shop})
        void onClick(View v){
            switch (v.getId()) {
                case R.id.img_item_shop:
                    // Passes the shop id as text and null for the category id, the reverse of the
                    // category row's call.
                    ShopCategoryListActivity.start(activity, shop.getId() + "", null, shop.getName());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A category row holds a title plus a horizontal strip of recommended products inside a drag
     * container; tapping the row or a triggered drag both open the category list.
     */
    class MainItemViewHolder extends RecyclerView.ViewHolder implements DragListener{

        @BindView(R.id.drag_recycler_view)
        DragContainer dragContainer;

        @BindView(R.id.tv_name)
        TextView tv_name;

        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        /**
         * Last bound category, read by onClick and onDragTriggered.
         */
        MainShopModel.ProductCategory category;

        public MainItemViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The holder itself receives drag callbacks through onDragTriggered.
            dragContainer.setDragListener(this);
            recyclerView.setHasFixedSize(true);
            // The layout manager is set once per inflated row, and the null check keeps any
            // manager already present.
            if (null == recyclerView.getLayoutManager()) {
                recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            }
        }

        public void bindCategory(MainShopModel.ProductCategory category) {
            tv_name.setText(category.getName());
            this.category = category;
            // Recycled rows reuse their ImgAdapter and swap in the new category instead of
            // creating an adapter on every bind.
            if (null == recyclerView.getAdapter()) {
                ImgAdapter adapter = new ImgAdapter(category);
                recyclerView.setAdapter(adapter);
            } else {
                ImgAdapter adapter = (ImgAdapter) recyclerView.getAdapter();
                adapter.setCategory(category);
            }
            // Resets the strip's scroll, since a reused row would otherwise keep the offset left
            // by its previous category.
            recyclerView.scrollToPosition(0);
        }

        @OnClick({R.id.ll_parent})
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_parent:
                    // Opens the list by category id with an empty shop id, the reverse of the shop
                    // banner's call.
                    ShopCategoryListActivity.start(activity, "", category.getId(), category.getName());
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onDragTriggered() {
            // Same destination as tapping the row.
            ShopCategoryListActivity.start(activity, "", category.getId(), category.getName());
        }

        /**
         * Adapter for one category's horizontal product strip; it reads the category's RcgProduct
         * list on every call rather than copying it.
         */
        class ImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

            private MainShopModel.ProductCategory category;

            public ImgAdapter(MainShopModel.ProductCategory category){
                this.category = category;
            }

            public void setCategory(MainShopModel.ProductCategory category){
                this.category = category;
                notifyDataSetChanged();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = inflater.inflate(R.layout.item_main_shop_product, parent, false);
                return new ImageViewHolder(view);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((ImageViewHolder)holder).bindProduct(category.getRcgProduct().get(position));
            }

            @Override
            public int getItemCount() {
                // A null product list yields an empty strip instead of a failure.
                return null == category.getRcgProduct() ? 0 : category.getRcgProduct().size();
            }

            class ImageViewHolder extends RecyclerView.ViewHolder {

                @BindView(R.id.img_item)
                ImageView img_item;
                @BindView(R.id.tv_price)
                TextView tv_price;
                @BindView(R.id.rl_parent)
                RelativeLayout rl_parent;

                /**
                 * Product of this cell, read by onClick to open its detail screen.
                 */
                MainShopModel.ProductCategory.RcgProduct product;

                public ImageViewHolder(View itemView){
                    super(itemView);
                    ButterKnife.bind(this, itemView);
                }

                public void bindProduct(MainShopModel.ProductCategory.RcgProduct product){
                    this.product = product;
                    // Changes the item's existing layout params in place; both branches assign
                    // rightMargin because a recycled cell may have been the last one before.
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)itemView.getLayoutParams();
                    // only the last item gets a right margin and the background with a right edge
                    if (getAdapterPosition() == getItemCount() - 1) {
                        // getItemCount here is ImgAdapter's count, so with five products only
                        // position 4 gets the 8 dp margin and the right-edged background.
                        marginLayoutParams.rightMargin = SizeConvertUtil.dpToPx(activity, 8);
                        rl_parent.setBackgroundResource(R.drawable.bg_shop_recommend_item);
                    } else {
                        marginLayoutParams.rightMargin = 0;
                        rl_parent.setBackgroundResource(R.drawable.bg_shop_recommend_item_noright_selector);
                    }
                    Glide.with(activity).load(product.getSrc()).fitCenter().placeholder(R.mipmap.ic_default_img_rect)
                            .error(R.mipmap.ic_default_img_rect).into(img_item);
                    // With a discount active the price is styled by TextUtils.formatPrice at sizes
                    // 12 and 10; otherwise it is the currency sign followed by the plain price
                    // string.
                    if (DiscountModel.getInstance().hasDiscount()) {
                        tv_price.setText(TextUtils.formatPrice(activity, Float.valueOf(product.getPrice()), 12, 10));
                    } else {
                        tv_price.setText(activity.getResources().getString(R.string.money_sign) + SizeConvertUtil.toPriceString(Float.valueOf(product.getPrice())));
                    }
                }

                @OnClick({R.id.rl_parent})
                void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.rl_parent:
                            ProductDetailActivity.start(activity, product.getId());
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * A product cell with image, name, price, discount badge and heart button; it reports taps and
     * heart changes to the adapter's listener along with its current adapter position.
     */
    class ProductHolder extends RecyclerView.ViewHolder implements View.OnClickListener, LikeButton.OnLBClickListener{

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
         * Last bound product, shared by the click handler and the heart listener.
         */
        ProductModel product;

        public ProductHolder(View itemView){
            super(itemView);

            ButterKnife.bind(this, itemView);
            // The like callbacks update the model before notifying, so the listener already sees
            // the new favorite value; with no listener set, neither step happens.
            btn_heart.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    if (null != listener) {
                        product.setFavorite(1);
                        listener.onFavorite(product, getAdapterPosition());
                    }
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    if (null != listener) {
                        product.setFavorite(0);
                        listener.onUnfavorite(product, getAdapterPosition());
                    }
                }
            });
            btn_heart.setOnLBClickListener(this);
            // Whole-cell taps go to onClick below, which reports the bound product.
            itemView.setOnClickListener(this);
            // Square product image, set once per holder.
            iv_product.setRatio(1,1);
        }

        @Override
        public void onClick(View v) {
            if (null != listener) {
                listener.onProductClick(product, getAdapterPosition());
            }
        }

        /**
         * Returning false lets the tap toggle the heart.
         */
        @Override
        public boolean onLBClick(View v) {
            return false;
        }

        public void bindProduct(ProductModel item) {
            this.product = item;
            Glide.with(activity).load(item.getSrc()).centerCrop().placeholder(R.mipmap.ic_default_img_rect)
                    .error(R.mipmap.ic_default_img_rect).into(iv_product);
            tv_desc.setText(item.getName());
            // The store mark shows only when the product has a store whose isStore value is
            // non-zero; the else branch clears a mark left on a recycled cell.
            if (null != item.getStore() && item.getStore().getIsStore() != 0) {
                Drawable drawable = activity.getResources().getDrawable(R.mipmap.ic_store_mark);
                // setCompoundDrawables draws with the drawable's own bounds, so they are first set
                // to its minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_desc.setCompoundDrawables(drawable, null, null, null);
            } else {
                tv_desc.setCompoundDrawables(null, null, null, null);
            }
            if (item.getFavorite() == 0) {
                btn_heart.setClickable(false);
            } else {
                btn_heart.setClickable(true);
            }
            btn_heart.setTag(item.getId());
            // The heart state is restored from the model on every bind, because a recycled holder
            // still shows the previous product's state.
            if (item.getFavorite() == 0) {
                btn_heart.setLiked(false);
            } else {
                btn_heart.setLiked(true);
            }

            // With a discount active the badge shows and the price goes through
            // formatPriceWithOriginal with the discount value; otherwise the badge is hidden and a
            // currency-prefixed plain price is shown.
            if (DiscountModel.getInstance().hasDiscount()){
                iv_disc.setVisibility(View.VISIBLE);
                tv_price.setText(TextUtils.formatPriceWithOriginal(activity, "", item.getPrice(), Float.valueOf(item.getPriceDiscount().getDiscount()), 15, 12));
            } else {
                iv_disc.setVisibility(View.GONE);
                tv_price.setText(activity.getString(R.string.money_sign) + SizeConvertUtil.toPriceString(item.getPrice()));
            }

        }
    }

    /**
     * The title row binds no data; its layout is static.
     */
    class ProductHotTitleHolder extends RecyclerView.ViewHolder {

        public ProductHotTitleHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callbacks for product cells; index is the adapter position, which counts shop, category and
     * title rows, so subtracting shopCount + 1 gives the products index, while the raw index suits
     * addFavorite and cancelFavorite.
     */
    public interface OnShopDetailListener {
        void onFavorite(ProductModel item, int index);

        void onUnfavorite(ProductModel item, int index);

        void onProductClick(ProductModel item, int index);
    }
}
