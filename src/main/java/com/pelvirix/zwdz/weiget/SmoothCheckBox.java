/*
 * A checkable view whose only state is one boolean; toggle, taps and setChecked all end in
 * setChecked, which repaints and notifies. onDraw picks between an outlined ring and a filled disc
 * with a tick path. The geometry is recomputed from the padded content box on every draw.
 */
package com.pelvirix.zwdz.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.pelvirix.zwdz.R;

/**
 * Round check box: a grey ring when unchecked, a filled circle with a white tick when checked. A
 * tap toggles it. setChecked tells the OnCheckedChangeListener every time it is called, even
 * when the state stays the same.
 */
public class SmoothCheckBox extends View implements Checkable, View.OnClickListener {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tickPath = new Path();
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(1.5f * density);
        ringPaint.setColor(0xFFBDBDBD);
        fillPaint.setColor(getResources().getColor(R.color.colorPrimary));
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeWidth(2 * density);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setColor(0xFFFFFFFF);
        setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted size is a 22 dp square, for example 44 px at density 2. resolveSize lets an
        // exact or tighter parent spec override it, so the view may end up non-square.
        int size = (int) (22 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    public void onClick(View v) {
        toggle();
    }

    @Override
    public void toggle() {
        // Toggling goes through setChecked, so a tap also reaches the listener.
        setChecked(!checked);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The circle uses the smaller side of the padded box, so a non-square view still gets a
        // round, centred mark.
        float size = Math.min(width, height);
        float cx = getPaddingLeft() + width / 2;
        float cy = getPaddingTop() + height / 2;
        // The stroke width is subtracted so the ring stays inside the box: a 44 px box at density
        // 2 has stroke 3 and radius 22 − 3 = 19. The filled circle uses the same radius, so
        // checking does not change the mark's size.
        float radius = size / 2 - ringPaint.getStrokeWidth();
        if (checked) {
            canvas.drawCircle(cx, cy, radius, fillPaint);
            // The path is reused across draws, so it is reset before new points are added.
            tickPath.reset();
            // The tick scales with the radius: with radius 19 it starts 8.55 left of centre, dips
            // to 6.65 below, then rises to 8.55 right and 5.7 above centre.
            tickPath.moveTo(cx - radius * 0.45f, cy);
            tickPath.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
            tickPath.lineTo(cx + radius * 0.45f, cy - radius * 0.3f);
            canvas.drawPath(tickPath, tickPaint);
        } else {
            canvas.drawCircle(cx, cy, radius, ringPaint);
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }
}
