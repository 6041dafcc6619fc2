/*
 * Values and x positions convert through xOf and valueAt, over a track inset by the thumb radius
 * and border so that thumbs at the ends stay fully inside the view. A touch picks the nearest
 * thumb on down and drags it until up or cancel. All value changes pass through Thumb.setValue,
 * which clamps the value, redraws and notifies the listener only on a real change. thumbs[0] is
 * kept at or below the last thumb.
 */
package com.pelvirix.zwdz.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelvirix.zwdz.R;

/**
 * A slider with two thumbs that pick a range between min and max (for a price range). The
 * thumbs cannot pass each other. Setting min or max puts the thumbs back at the two ends. Each
 * change of a thumb's value, by dragging or by Thumb.setValue, goes to the listener.
 */
public class MultiSlider extends View {
    private static final int THUMB_COUNT = 2;
    /**
     * Index 0 is the low thumb and index THUMB_COUNT - 1 the high one; setValue reads its
     * neighbours by index.
     */
    private final Thumb[] thumbs = new Thumb[THUMB_COUNT];
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 10 dp in pixels; it sets both the measured height and the track's inset.
     */
    private final float thumbRadius;
    private int min = 0;
    private int max = 100;
    private OnThumbValueChangeListener listener;
    /**
     * The thumb chosen on ACTION_DOWN; it is null between gestures, so a move without a down
     * changes nothing.
     */
    private Thumb draggedThumb;

    public MultiSlider(Context context) {
        this(context, null);
    }

    public MultiSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        trackPaint.setStrokeWidth(2 * density);
        trackPaint.setColor(0xFFDDDDDD);
        rangePaint.setStrokeWidth(2 * density);
        rangePaint.setColor(getResources().getColor(R.color.colorPrimary));
        thumbPaint.setColor(0xFFFFFFFF);
        thumbBorderPaint.setStyle(Paint.Style.STROKE);
        thumbBorderPaint.setStrokeWidth(2 * density);
        thumbBorderPaint.setColor(getResources().getColor(R.color.colorPrimary));
        for (int i = 0; i < THUMB_COUNT; i++) {
            thumbs[i] = new Thumb(i);
        }
        // The thumbs start at the two ends, 0 and 100.
        thumbs[0].value = min;
        thumbs[THUMB_COUNT - 1].value = max;
    }

    public Thumb getThumb(int index) {
        return thumbs[index];
    }

    public void setMin(int min) {
        this.min = min;
        resetThumbs();
    }

    public void setMax(int max) {
        this.max = max;
        resetThumbs();
    }

    private void resetThumbs() {
        thumbs[0].value = min;
        // If max is below min, the high thumb is put at min so the pair stays in order. These
        // direct writes bypass setValue, so the listener is not told of a reset.
        thumbs[THUMB_COUNT - 1].value = Math.max(min, max);
        invalidate();
    }

    public void setOnThumbValueChangeListener(OnThumbValueChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Leaves room for the circle plus its border on both sides. Example: at density 2, a
        // radius of 20 and a stroke of 4 give 48 px plus the vertical padding.
        int height = (int) (2 * thumbRadius + 2 * thumbBorderPaint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float trackLeft() {
        // Inset so that a thumb centred at the end of the track is drawn fully inside the padding.
        return getPaddingLeft() + thumbRadius + thumbBorderPaint.getStrokeWidth();
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius - thumbBorderPaint.getStrokeWidth();
    }

    private float xOf(int value) {
        // Example: min 0, max 200 and value 50 give fraction 0.25, a quarter of the way along.
        // Equal min and max put every value at the left end rather than dividing by zero.
        float fraction = max == min ? 0 : (value - min) / (float) (max - min);
        return trackLeft() + fraction * (trackRight() - trackLeft());
    }

    private int valueAt(float x) {
        float width = trackRight() - trackLeft();
        // Example: with min 0 and max 100, a touch 40% along the track gives 40. Touches beyond
        // either end give values outside the range, which setValue then clamps.
        float fraction = width <= 0 ? 0 : (x - trackLeft()) / width;
        return min + Math.round(fraction * (max - min));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(trackLeft(), cy, trackRight(), cy, trackPaint);
        // The highlighted segment between the two thumbs is drawn over the grey track.
        canvas.drawLine(xOf(thumbs[0].value), cy, xOf(thumbs[THUMB_COUNT - 1].value), cy, rangePaint);
        for (Thumb thumb : thumbs) {
            float cx = xOf(thumb.value);
            canvas.drawCircle(cx, cy, thumbRadius, thumbPaint);
            canvas.drawCircle(cx, cy, thumbRadius, thumbBorderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down event itself moves the chosen thumb to the touch point.
                draggedThumb = nearestThumb(event.getX());
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag for its own scrolling.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                draggedThumb.setValue(valueAt(event.getX()));
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggedThumb != null) {
                    draggedThumb.setValue(valueAt(event.getX()));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                draggedThumb = null;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
        }
        // Other actions, such as a second pointer going down, are not handled.
        return false;
    }

    /**
     * The thumb nearest x. When both thumbs sit together, the one that can move toward x.
     */
    private Thumb nearestThumb(float x) {
        Thumb first = thumbs[0];
        Thumb last = thumbs[THUMB_COUNT - 1];
        float toFirst = Math.abs(x - xOf(first.value));
        float toLast = Math.abs(x - xOf(last.value));
        // Example: with both thumbs at x 50, a touch at 30 picks thumbs[0] and a touch at 70 picks
        // the last thumb, so the chosen thumb is never blocked by the other.
        if (toFirst == toLast) {
            return x < xOf(first.value) ? first : last;
        }
        return toFirst < toLast ? first : last;
    }

    public class Thumb {
        private final int index;
        private int value;

        Thumb(int index) {
            this.index = index;
        }

        public int getValue() {
            return value;
        }

        /**
         * Lowest value the thumb can take: the slider's min.
         */
        public int getMin() {
            return min;
        }

        /**
         * Highest value the thumb can take: the slider's max.
         */
        public int getMax() {
            return max;
        }

        /**
         * Moves the thumb, kept within min and max and between its neighbours.
         */
        public void setValue(int value) {
            // Example: with the low thumb at 20 and the high thumb at 60, calling setValue(80) on
            // the low thumb stores 60.
            int low = index > 0 ? thumbs[index - 1].value : min;
            int high = index < THUMB_COUNT - 1 ? thumbs[index + 1].value : max;
            value = Math.max(low, Math.min(value, high));
            // An unchanged value neither redraws nor reaches the listener, so several moves inside
            // one value send a single event.
            if (value == this.value) {
                return;
            }
            this.value = value;
            invalidate();
            if (listener != null) {
                listener.onValueChanged(MultiSlider.this, this, index, value);
            }
        }
    }

    public interface OnThumbValueChangeListener {
        void onValueChanged(MultiSlider multiSlider, Thumb thumb, int thumbIndex, int value);
    }

    /**
     * OnThumbValueChangeListener that does nothing until a method is overridden.
     */
    public static class SimpleOnThumbValueChangeListener implements OnThumbValueChangeListener {
        @Override
        public void onValueChanged(MultiSlider multiSlider, Thumb thumb, int thumbIndex, int value) {
        }
    }
}
