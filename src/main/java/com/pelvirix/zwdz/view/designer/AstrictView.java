/*
 * Draws only a dashed rectangle, nothing else; setArea stores the rectangle, picks a grey that
 * stands out against the given colour, and asks for a redraw.
 */
package com.pelvirix.zwdz.view.designer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Marks the print area over the designer: a dashed frame around the rectangle given to setArea,
 * the same rectangle the DesignerView uses as its canvas limits. The frame is dark on a light
 * product colour and light on a dark one, so it shows on either.
 */
public class AstrictView extends View {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect area = new Rect();

    public AstrictView(Context context) {
        this(context, null);
    }

    public AstrictView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AstrictView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        // Line width and dash lengths are scaled by density, giving a 1 dp line with 4 dp dashes
        // and 3 dp gaps on any screen.
        framePaint.setStrokeWidth(density);
        framePaint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
        framePaint.setColor(Color.DKGRAY);
    }

    /**
     * x, y, width and height in this view's pixels; skuColor is the product's colour.
     */
    public void setArea(int x, int y, int width, int height, int skuColor) {
        area.set(x, y, x + width, y + height);
        // Perceived brightness (ITU-R BT.601 weights); transparent counts as light.
        int brightness = (Color.red(skuColor) * 299 + Color.green(skuColor) * 587 + Color.blue(skuColor) * 114) / 1000;
        // For example, pure red (255, 0, 0) gives 255 * 299 / 1000 = 76, which is under 128, so it
        // counts as dark and the frame turns light grey.
        boolean dark = Color.alpha(skuColor) > 0 && brightness < 128;
        framePaint.setColor(dark ? Color.LTGRAY : Color.DKGRAY);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An empty rectangle, either never set or of zero width or height, draws nothing.
        if (!area.isEmpty()) {
            canvas.drawRect(area, framePaint);
        }
    }
}
