/*
 * Builds the pages of a pager that previews a product design: page 0 shows the front, and every
 * other position shows the back, each on a SimpleDesignerView inflated per page. The setters store
 * the paths, rects, ratio, offset and objects that instantiateItem reads, so they must all be
 * called before the first page is built. One ImageObject list is shared by every page.
 * instantiateItem moves and rescales those objects in place: unlocked ones for page 0 and locked
 * ones for the other pages. resetLayout applies the inverse scale to all objects and puts them
 * back at the rect corners.
 */
package com.pelvirix.zwdz.dialog.adapter;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.DiscountModel;
import com.pelvirix.zwdz.util.Logger;
import com.pelvirix.zwdz.util.SizeConvertUtil;
import com.pelvirix.zwdz.view.designer.ImageObject;
import com.pelvirix.zwdz.view.designer.SimpleDesignerView;

import java.util.List;

public class ProductDesignPageAdapter extends PagerAdapter {

    /**
     * Page count reported to the pager; with exactly 1 page the back offsets collapse to (0, 0)
     * and backRect is never read.
     */
    private int pageCount;
    private float scale;
    /**
     * Subtracted from each rect's top before the rect corner becomes an object offset on page
     * creation.
     */
    private int topOffset;

    /**
     * Indexed by page position: frontPaths feed loadBackground and backPaths feed loadForeground,
     * so each array needs at least pageCount entries.
     */
    private String[] frontPaths;
    private String[] backPaths;

    private double pxPerMm;
    private Rect frontRect;
    private Rect backRect;
    private List<ImageObject> imgObjects;

    private Path frontPath;
    private Path backPath;

    public ProductDesignPageAdapter(int count, Context context) {
        this.pageCount = count;
        int screenWidth = SizeConvertUtil.getScreenWidth(context);
        // Casting the first operand makes this a float division, so a 270 thumb on a 1080-px
        // screen gives 0.25 rather than 0. The same factor shrinks the objects, is passed to the
        // view, and is inverted by resetLayout.
        scale = (float) SimpleDesignerView.THUMB_SIZE / screenWidth;
    }

    public void setFrontPaths(String[] frontPaths) {
        this.frontPaths = frontPaths;
    }

    public void setBackPaths(String[] backPaths) {
        this.backPaths = backPaths;
    }

    public void setPxPerMm(double pxPerMm) {
        this.pxPerMm = pxPerMm;
    }

    public void setFrontRect(Rect frontRect) {
        this.frontRect = frontRect;
    }

    public void setBackRect(Rect backRect) {
        this.backRect = backRect;
    }

    public void setFrontPath(Path frontPath) {
        this.frontPath = frontPath;
    }

    public void setBackPath(Path backPath) {
        this.backPath = backPath;
    }

    public void setImgObjects(List<ImageObject> imgObjects) {
        this.imgObjects = imgObjects;
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        Logger.e("position=" + position);
        View v = LayoutInflater.from(container.getContext()).inflate(R.layout.dialog_item_add2cart_design, container, false);
        View vDisc = v.findViewById(R.id.fl_disc);
        // The discount badge is read from the singleton at build time, so a change shows only on
        // pages created afterwards.
        if (DiscountModel.getInstance().hasDiscount()) {
            vDisc.setVisibility(View.VISIBLE);
        } else {
            vDisc.setVisibility(View.GONE);
        }

        SimpleDesignerView designerView = (SimpleDesignerView) v.findViewById(R.id.dv_product);
        designerView.setReverse(position != 0);
        // Every page gets this same list, so the moves below change what all pages draw. For
        // example, on page 0 with frontRect left 40, top 200 and topOffset 50, each unlocked
        // object gets offset (40, 150).
        designerView.setImgLists(imgObjects);

        // moving
        moveObjectsIf(pageCount == 1 ? 0 : backRect.left,
                (pageCount == 1 ? 0 : (backRect.top - topOffset)),
                frontRect.left, frontRect.top - topOffset, position != 0);
        // scaling
        scaleObjects(scale, position != 0);

        designerView.setScale(scale);
        designerView.setRatioPxPerMm(pxPerMm);
        designerView.setPath(position == 0 ? frontPath : backPath);
        // display rect and top offset
        designerView.setDisplayRect(position == 0 ? frontRect : backRect, topOffset);
        designerView.loadBackground(frontPaths[position]);
        designerView.loadForeground(backPaths[position]);

        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged recreate every page, which runs instantiateItem
        // again and moves and rescales the shared objects again.
        return POSITION_NONE;
    }

    /**
     * Scales every non-null object by 1/scale (4 when scale is 0.25). It then sets locked objects
     * to the back corner and unlocked ones to the front corner, without subtracting topOffset.
     */
    public void resetLayout() {
        scaleAllObjects(1.0f / scale); // 回复初始状态
        moveObjects(pageCount == 1 ? 0 : backRect.left,
                (pageCount == 1 ? 0 : backRect.top), frontRect.left, frontRect.top);
    }

    /*
     * Scales the locked objects when the flag is set, the unlocked ones otherwise
     */
    private void scaleObjects(float scale, boolean isFront) {
        for (ImageObject imgObject : imgObjects) {
            if (imgObject != null) {
                if (imgObject.isLocked() && isFront) {
                    imgObject.scaleBy(scale);
                    imgObject.scaleOffset(scale);
                } else if (!imgObject.isLocked() && !isFront) {
                    imgObject.scaleBy(scale);
                    imgObject.scaleOffset(scale);
                }
            }
        }
    }

    private void scaleAllObjects(float scale) {
        for (ImageObject imgObject : imgObjects) {
            if (imgObject != null) {
                imgObject.scaleBy(scale);
                imgObject.scaleOffset(scale);
            }
        }
    }

    /*
     * Moves locked objects to the first offset and unlocked ones to the second
     */
    private void moveObjects(int xs, int ys, int xf, int yf) {
        for (ImageObject imgObject : imgObjects) {
            if (imgObject != null) {
                if (imgObject.isLocked()) {
                    imgObject.setOffset(xs, ys);
                } else {
                    imgObject.setOffset(xf, yf);
                }
            }
        }
    }

    /*
     * Moves locked objects to the first offset when the flag is set,
     * unlocked ones to the second offset when it is not
     */
    private void moveObjectsIf(int xs, int ys, int xf, int yf, boolean condition) {
        // Called with position != 0, so page 0 moves only unlocked objects and any other page
        // moves only locked ones.
        for (ImageObject imgObject : imgObjects) {
            if (imgObject != null) {
                if (imgObject.isLocked() && condition) {
                    imgObject.setOffset(xs, ys);
                } else if (!imgObject.isLocked() && !condition) {
                    imgObject.setOffset(xf, yf);
                }
            }
        }
    }
}
