/*
 * Lets a single horizontally scrolling child be pulled past its right end. onInterceptTouchEvent
 * waits for a leftward move beyond the touch slop that the child can no longer follow, then claims
 * the gesture. onTouchEvent then moves the child by half the finger's travel, and dispatchDraw
 * paints a label in the uncovered gap on the right. On release the child animates back, and an
 * ACTION_UP at or beyond the trigger distance calls the DragListener. downX, downY and dragging
 * are shared by the two touch methods.
 */
package com.pelvirix.zwdz.view.hdrag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.pelvirix.zwdz.R;

/**
 * Holds one horizontally scrolling child. Once the child is scrolled to its right end, pulling
 * further to the left moves it aside (at half the finger's speed) and shows a "more" label in the
 * gap; letting go past TRIGGER_DP tells the DragListener. The child then slides back.
 */
public class DragContainer extends FrameLayout {
    /**
     * Release distance in dp, turned into pixels in the constructor. At density 2 it is 120 px,
     * which takes 240 px of finger travel because of DRAG_RATIO.
     */
    private static final int TRIGGER_DP = 60;
    private static final float DRAG_RATIO = 0.5f;

    private final int touchSlop;
    private final int triggerDistance;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DragListener dragListener;
    private float downX;
    private float downY;
    private boolean dragging;

    public DragContainer(Context context) {
        this(context, null);
    }

    public DragContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        triggerDistance = (int) (TRIGGER_DP * density);
        // Text size follows the user's font scale through scaledDensity, while the trigger
        // distance uses plain density.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(getResources().getColor(R.color.text_gray));
        textPaint.setTextAlign(Paint.Align.CENTER);
        setWillNotDraw(false);
    }

    public void setDragListener(DragListener listener) {
        dragListener = listener;
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Each new gesture starts undecided, and until dragging turns true the child gets
                // the events.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Only a leftward pull that the content can no longer scroll with is taken.
                if (-dx > touchSlop && Math.abs(dx) > Math.abs(dy) && !content.canScrollHorizontally(1)) {
                    dragging = true;
                    // Restarting downX where the drag is taken makes the offset start from 0
                    // rather than jumping by the slop already travelled.
                    downX = ev.getX();
                    // Keeps ancestors such as a scrolling list from intercepting the rest of this
                    // gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        // Once this returns true the child receives ACTION_CANCEL and the later events come to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = getContent();
        if (content == null || !dragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Takes half of the finger's travel, capped at 0 so moving back right of the start
                // never shifts the child right. For example, 150 px to the left gives -75.
                float offset = Math.min(0, (event.getX() - downX) * DRAG_RATIO);
                content.setTranslationX(offset);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Only ACTION_UP can trigger; a cancelled gesture just springs back.
                boolean triggered = event.getActionMasked() == MotionEvent.ACTION_UP
                        && -content.getTranslationX() >= triggerDistance;
                content.animate().translationX(0).setDuration(200).start();
                invalidate();
                if (triggered && dragListener != null) {
                    dragListener.onDragTriggered();
                }
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View content = getContent();
        if (content != null && content.getTranslationX() < 0) {
            float gap = -content.getTranslationX();
            String label = getResources().getString(gap >= triggerDistance
                    ? R.string.widget_drag_release : R.string.widget_drag_more);
            // The label is centred in the gap horizontally and on the view's middle vertically.
            // Ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down to centre the glyphs.
            canvas.drawText(label, getWidth() - gap / 2, getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }
}
