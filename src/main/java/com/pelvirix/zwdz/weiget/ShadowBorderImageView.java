/*
 * Paints a frame on top of the picture after the ImageView has drawn it, then paints over the
 * bottom and right edges in a darker grey. All sizes come from the view's current width and height
 * on each draw.
 */
package com.pelvirix.zwdz.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView framed by a thin light border, with a darker line along its bottom and right edges
 * as a shadow, so product pictures on white stand out.
 */
public class ShadowBorderImageView extends ImageView {
    private final Paint borderPaint = new Paint();
    private final Paint shadowPaint = new Paint();
    private final float lineWidth;

    public ShadowBorderImageView(Context context) {
        this(context, null);
    }

    public ShadowBorderImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowBorderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The line is one dp wide in pixels but never thinner than one pixel: density 0.75 gives
        // 1, and density 3 gives 3.
        lineWidth = Math.max(1, getResources().getDisplayMetrics().density);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(lineWidth);
        borderPaint.setColor(0xFFE5E5E5);
        shadowPaint.setStrokeWidth(lineWidth);
        shadowPaint.setColor(0xFFBDBDBD);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half the stroke because a stroke is centred on its path; with a 3 px line the
        // rectangle runs from 1.5 to width minus 1.5, so it stays fully inside the view.
        float half = lineWidth / 2;
        float right = getWidth() - half;
        float bottom = getHeight() - half;
        canvas.drawRect(half, half, right, bottom, borderPaint);
        // The shadow lines come after the rectangle so they cover its bottom and right sides.
        canvas.drawLine(half, bottom, right, bottom, shadowPaint);
        canvas.drawLine(right, half, right, bottom, shadowPaint);
    }
}
