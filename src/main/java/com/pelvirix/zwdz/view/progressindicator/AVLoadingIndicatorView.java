/*
 * Draws three dots in a row that pulse in turn, with the animation driven from onDraw itself. Each
 * frame computes every dot's size from the current animation clock, then schedules the next redraw
 * about 16 ms later while the view and its window are visible.
 */
package com.pelvirix.zwdz.view.progressindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.pelvirix.zwdz.R;

/**
 * Busy indicator: three dots in a row that grow and shrink one after another while the view is
 * shown.
 */
public class AVLoadingIndicatorView extends View {
    private static final int DOT_COUNT = 3;
    private static final long CYCLE_MS = 750;
    private static final long FRAME_MS = 16;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for a 45 dp square, which resolveSize adapts to the parent's limits.
        setMeasuredDimension(resolveSize((int) (45 * density), widthMeasureSpec),
                resolveSize((int) (45 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float spacing = width / (DOT_COUNT * 4f);
        // Fits three diameters plus two gaps in the width and keeps the dots within the height.
        // For example, a width of 90 gives spacing 7.5 and radius (90 - 15) / 6 = 12.5, with
        // centres at 12.5, 45 and 77.5.
        float radius = Math.min(width - spacing * (DOT_COUNT - 1), height * DOT_COUNT) / (DOT_COUNT * 2f);
        float cy = getPaddingTop() + height / 2;
        long now = AnimationUtils.currentAnimationTimeMillis();
        for (int i = 0; i < DOT_COUNT; i++) {
            // Each dot runs a third of a cycle behind the one on its left.
            float phase = ((now + i * CYCLE_MS / DOT_COUNT) % CYCLE_MS) / (float) CYCLE_MS;
            // Phase 0 gives the full radius and phase 0.5 gives 0.3 of it, so each dot shrinks and
            // regrows once every 750 ms.
            float scale = 0.3f + 0.7f * (float) Math.abs(Math.cos(Math.PI * phase));
            float cx = getPaddingLeft() + radius + i * (2 * radius + spacing);
            canvas.drawCircle(cx, cy, radius * scale, paint);
        }
        // While hidden, no next frame is posted, so the loop stops until something else redraws
        // the view.
        if (getVisibility() == VISIBLE && getWindowVisibility() == VISIBLE) {
            postInvalidateDelayed(FRAME_MS);
        }
    }
}
