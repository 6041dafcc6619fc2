/*
 * Shows one product image per pager page, loaded by URL with Glide into a shadow-bordered image
 * view, with a discount badge shown or hidden from a singleton. setImageUrls supplies the data,
 * and notifyDataSetChanged rebuilds all pages because getItemPosition returns POSITION_NONE.
 */
package com.pelvirix.zwdz.dialog.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.DiscountModel;
import com.pelvirix.zwdz.weiget.ShadowBorderImageView;

public class ProductImgPageAdapter extends PagerAdapter {

    private Context context;
    private String[] imageUrls;

    public ProductImgPageAdapter(Context context) {
        this.context = context;
    }

    public void setImageUrls(String[] imageUrls) {
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // Zero pages until setImageUrls has been given a non-null array.
        return imageUrls == null ? 0 : imageUrls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = LayoutInflater.from(container.getContext()).inflate(R.layout.dialog_item_add2cart_img, container, false);
        ShadowBorderImageView imageView = (ShadowBorderImageView) v.findViewById(R.id.iv_product);
        // Loaded as a bitmap in ARGB_8888, with the same default image used while loading and on
        // failure; the request is tied to the constructor's context, not the container's.
        Glide.with(context).load(imageUrls[position])
                .asBitmap()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .placeholder(R.mipmap.ic_default_img_rect)
                .error(R.mipmap.ic_default_img_rect)
                .into(imageView);
        View vDisc = v.findViewById(R.id.fl_disc);
        if (DiscountModel.getInstance().hasDiscount()) {
            vDisc.setVisibility(View.VISIBLE);
        } else {
            vDisc.setVisibility(View.GONE);
        }
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
