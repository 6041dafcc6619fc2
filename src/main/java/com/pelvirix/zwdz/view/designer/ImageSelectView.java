/*
 * Shows a bitmap and, when selected, paints it as a flat silhouette in one colour. The colour
 * comes from the first SelectView style attribute or DEFAULT_COLOR, and setBitmap or setSelected
 * store the state and request a redraw.
 */
package com.pelvirix.zwdz.view.designer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.pelvirix.zwdz.R;

public class ImageSelectView extends View {
    private static final int DEFAULT_COLOR = 0xffffff00;
    private Bitmap bitmap;
    private Paint paint;
    private int color = DEFAULT_COLOR;
    private PorterDuffXfermode xfermode;
    private boolean selected;

    public ImageSelectView(Context context) {
        super(context);
        initPaint();
    }

    public ImageSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SelectView, defStyle, 0);
        color = array.getColor(0, DEFAULT_COLOR);
        array.recycle();
        initPaint();
    }

    private void initPaint() {
        // A software layer makes the DST_IN blend in onDraw work against this view's own pixels.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            paint.setXfermode(null);
            // When selected, the whole view is filled with the colour, then the bitmap is drawn
            // with DST_IN. That keeps the colour only where the bitmap is opaque and drops the
            // bitmap's own colours. Otherwise the bitmap is drawn unchanged at its own size from
            // the top-left.
            if (selected) {
                canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
                paint.setXfermode(xfermode);
            }
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
    }

    public void setBitmap(Bitmap bitmap, boolean selected) {
        this.selected = selected;
        this.bitmap = bitmap;
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        invalidate();
    }
}
