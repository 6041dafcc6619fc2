/*
 * Supplies ViewPager pages of product images. The first colorList.size() positions each show one
 * image of a color entry, picked by that entry's getImgPos; the positions after those show
 * extraImages in order. Each page is a new ImageView filled by Glide, with a default image as
 * placeholder and on error, added to the container and removed on destroy. getItemPosition returns
 * POSITION_NONE, so notifyDataSetChanged rebuilds every page.
 */
package com.pelvirix.zwdz.ui.product;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.product.ProductDetailModel;

import java.util.List;

public class ProductDetailColorImgAdapter extends PagerAdapter {

    private Context context;
    private List<ProductDetailModel.ColorList> colorList;
    private List<String> extraImages;

    public ProductDetailColorImgAdapter(Context context, List<ProductDetailModel.ColorList> imgs, List<String> extraImages) {
        this.context = context;
        this.colorList = imgs;
        this.extraImages = extraImages;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String img;
        // Maps positions past the color entries into extraImages: with 3 colors and 2 extras,
        // positions 0 to 2 are colors, 3 uses extraImages[0] and 4 uses extraImages[1]. colorList
        // must be non-null here.
        if(extraImages!=null && position > colorList.size() - 1){
            img = extraImages.get(position - colorList.size());
        } else{
            int pos = colorList.get(position).getImgPos();
            // If the color's image list is null or has no index imgPos, img stays null and Glide
            // shows the default image instead.
            img = colorList.get(position).getImg() != null && colorList.get(position).getImg().size() > pos
                    ? (String) colorList.get(position).getImg().get(pos) : null;
        }

        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        Glide.with(context).load(img).error(R.mipmap.ic_default_img_rect).placeholder(R.mipmap.ic_default_img_rect).dontAnimate().into(imageView);

        container.addView(imageView);
        return imageView;
    }

    @Override
    public int getCount() {
        // A null colorList counts as 0, and a null or empty extraImages adds nothing; for example,
        // 3 colors and 2 extras give 5 pages.
        int count = colorList==null ? 0 : colorList.size();
        return extraImages!=null && extraImages.size()>0? count+extraImages.size():count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its ImageView itself, as returned by instantiateItem.
        return view == object;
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
