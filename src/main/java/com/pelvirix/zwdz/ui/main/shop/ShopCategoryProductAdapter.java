/*
 * Shows a category's products as tiles with an icon and a name, one tile per list entry, using a
 * single view type. Tapping a tile posts a ShopCategorySearchEvent on RxBus with the product id
 * and a title joining the category name and product name with a full-width dash, which
 * ShopCategoryPresenter passes on to its view.
 */
package com.pelvirix.zwdz.ui.main.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.designer.ProductTypeModel;
import com.pelvirix.zwdz.rx.RxBus;

import java.util.List;

public class ShopCategoryProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Public and read on each bind; a null list shows no tiles.
     */
    public List<ProductTypeModel.ProductListEntity> items;
    private String categoryName;

    public ShopCategoryProductAdapter(Context context, List<ProductTypeModel.ProductListEntity> items, String categoryName) {
        this.context = context;
        this.items = items;
        this.categoryName = categoryName;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_shopcategory_menu_gridview, parent, false);
        RecyclerView.ViewHolder holder = new ImgViewHolder(v);

        return holder;
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates ImgViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((ImgViewHolder) holder).bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Inner rather than static so it can use the adapter's context for image loading and its
     * categoryName for the event title.
     */
    class ImgViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.llPresent)
        LinearLayout llPresent;

        @BindView(R.id.img)
        ImageView img;

        @BindView(R.id.tv)
        TextView tv;

        /**
         * The entry last bound to this holder; onClick reads it, so it follows view recycling.
         */
        ProductTypeModel.ProductListEntity product;

        public ImgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(ProductTypeModel.ProductListEntity product) {
            this.product = product;
            // Loads the icon as an RGB_565 bitmap, center-cropped, with the default image shown
            // while loading and on error, and with no fade-in.
            Glide.with(context).load(product.getIcon())
                    .asBitmap()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .centerCrop()
                    .error(R.mipmap.ic_default_img_rect)
                    .placeholder(R.mipmap.ic_default_img_rect)
                    .dontAnimate()
                    .into(img);
            tv.setText(product.getName());
        }

        @OnClick(R.id.llPresent)
        void onClick(View v) {
            // For example, category Rings and product Gold give the title Rings－Gold.
            RxBus.getInstance().post(new ShopCategoryPresenter.ShopCategorySearchEvent(product.getId(), categoryName + "－" + product.getName()));
        }

    }
}
