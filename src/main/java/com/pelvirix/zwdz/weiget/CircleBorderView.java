/*
 * Draws a filled inner circle inside a concentric stroked ring, with a radial-gradient shadow disc
 * behind the fill. Sizes come from XML attributes or from setBorderSizes, which converts dp to
 * pixels. Colors come from attributes or from the two color setters. Each setter updates its Paint
 * and invalidates. onDraw uses getWidth()/2 as both center coordinates, so the circles are
 * centered only when the width equals the height.
 */
package com.pelvirix.zwdz.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.util.SizeConvertUtil;

public class CircleBorderView extends View {

    private static final int DEFAULT_WIDTH = 0;
    private static final int DEFAULT_COLOR = Color.YELLOW;
    private static final int DEFAULT_PADDING = 0;
    private Paint borderPaint;
    private int borderWidth = DEFAULT_WIDTH;
    private int borderColor = DEFAULT_COLOR;

    private Paint innerPaint;
    private int innerColor = DEFAULT_COLOR;

    private Paint shadowPaint;

    private int gap = DEFAULT_PADDING;
    private int shadowSize;


    public CircleBorderView(Context context) {
        super(context);
        initPaints();
    }

    public CircleBorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index in styleable order: border width, border color, gap and
        // inner color. Missing ones fall back to 0 or yellow. shadowSize is not read here, so it
        // starts at 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleBorderView, defStyleAttr, 0);
        borderWidth = a.getDimensionPixelSize(0, 0);
        borderColor = a.getColor(1, Color.YELLOW);

        gap = a.getDimensionPixelSize(2, 0);

        innerColor = a.getColor(3, Color.YELLOW);
        a.recycle();
        initPaints();
    }

    public CircleBorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initPaints();
    }

    private void initPaints() {
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);

        innerPaint = new Paint();
        innerPaint.setAntiAlias(true);
        innerPaint.setColor(innerColor);

        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both radii are measured from half the width, keeping 4px clear at the edge. For example,
        // width 200, border 4, gap 6 and shadow 5 give innerRadius 100-4-6-5-4 = 81 and
        // centerRadius 100-4-4 = 92.
        int innerRadius = getWidth() / 2 - borderWidth - gap - shadowSize - 4;
        int centerRadius = getWidth() / 2 - borderWidth - 4;


        //设置阴影层
        RadialGradient gradient = new RadialGradient(getWidth() / 2 + 1, getWidth() / 2 + 1, innerRadius + 5, Color.BLACK, Color.parseColor("#FFF9F7F7"),
                Shader.TileMode.MIRROR);
        shadowPaint.setShader(gradient);
        // The shadow disc is 5px larger than the inner circle and shifted 1px right and down. It
        // is drawn first, so the inner fill covers all of it except the rim.
        canvas.drawCircle(getWidth() / 2 + 1, getWidth() / 2 + 1, innerRadius + 5, shadowPaint);

        canvas.drawCircle(getWidth() / 2, getWidth() / 2, innerRadius, innerPaint);
        // The stroke is centered on centerRadius, so its outer edge is at half the width minus
        // half the border width minus 4, which is always inside the view.
        canvas.drawCircle(getWidth() / 2, getWidth() / 2, centerRadius, borderPaint);

    }


    /**
     * 设置边框宽度，两边的空隙，阴影大小
     */
    public void setBorderSizes(float width, float gap, float shadowSize) {
        this.borderWidth = SizeConvertUtil.dpToPx(getContext(), width);
        this.gap = SizeConvertUtil.dpToPx(getContext(), gap);
        this.shadowSize = SizeConvertUtil.dpToPx(getContext(), shadowSize);
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    /**
     * 设置外边框颜色
     */
    public void setBorderColor(int color){
        this.borderColor = color;
        borderPaint.setColor(borderColor);
        invalidate();
    }

    /**
     * 设置内部颜色
     */
    public void setInnerColor(int color){
        this.innerColor = color;
        innerPaint.setColor(innerColor);
        invalidate();
    }
}
