/*
 * onMeasure takes the width the parent offers and derives the height from it, ignoring the height
 * spec. setRatio stores the pair and requests a new layout only when the pair changes.
 */
package com.pelvirix.zwdz.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose height follows its width at a set ratio: setRatio(121, 50) makes it 121 wide
 * for every 50 high. Until a ratio is set it measures like a plain ImageView.
 */
public class RatioImageView extends ImageView {
    private int widthRatio;
    private int heightRatio;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRatio(int widthRatio, int heightRatio) {
        if (this.widthRatio != widthRatio || this.heightRatio != heightRatio) {
            this.widthRatio = widthRatio;
            this.heightRatio = heightRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A zero or negative part, as in the default, falls back to ImageView's own measuring;
        // this also keeps the division below from dividing by zero.
        if (widthRatio <= 0 || heightRatio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division rounds down: at 121:50, a width of 484 gives a height of 200 and a
        // width of 100 gives 41.
        int height = width * heightRatio / widthRatio;
        setMeasuredDimension(width, height);
    }
}
