/*
 * Holds one boolean, draws the track and knob from it in onDraw, and routes both taps and
 * programmatic changes through setState. Because of that, the listener sees every change. The size
 * asked for is a fixed dp size that the parent's measure specs may override.
 */
package com.pelvirix.zwdz.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pelvirix.zwdz.R;

/**
 * On/off switch: a rounded track with a round knob, knob right and track coloured when on. A tap
 * flips it. Every change of state, by tap or by setState, goes to the SlideListener.
 */
public class SlideSwitch extends View implements View.OnClickListener {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF trackRect = new RectF();
    private final int onColor;
    private boolean isOpen;
    private SlideListener slideListener;

    public SlideSwitch(Context context) {
        this(context, null);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onColor = getResources().getColor(R.color.colorPrimary);
        knobPaint.setColor(0xFFFFFFFF);
        setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The wanted size is 48 by 28 dp, and resolveSize lets an exact or smaller at-most spec
        // win; at density 2 that is 96 by 56 px unless the parent constrains it.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    public void onClick(View v) {
        setState(!isOpen);
    }

    /**
     * The new value is not compared with the old one, so the listener fires on every call,
     * including repeats and calls made while a screen is being set up.
     */
    public void setState(boolean isOpen) {
        this.isOpen = isOpen;
        invalidate();
        if (slideListener != null) {
            if (isOpen) {
                slideListener.onOpen();
            } else {
                slideListener.onClose();
            }
        }
    }

    public void setSlideListener(SlideListener listener) {
        slideListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track fills the view inside its padding, so padding shrinks both the track and the
        // knob.
        trackRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        float radius = trackRect.height() / 2;
        trackPaint.setColor(isOpen ? onColor : 0xFFCCCCCC);
        canvas.drawRoundRect(trackRect, radius, radius, trackPaint);
        // The knob is five sixths of the track's half height: a 28 px track gives radius 14, inset
        // about 2.33 and knob radius about 11.67.
        float inset = radius / 6;
        // The centre sits one track radius in from the active end, so the knob is concentric with
        // that end cap and clears it by the inset.
        float cx = isOpen ? trackRect.right - radius : trackRect.left + radius;
        canvas.drawCircle(cx, trackRect.centerY(), radius - inset, knobPaint);
    }

    public interface SlideListener {
        void onOpen();

        void onClose();
    }
}
