/*
 * An ImageObject whose picture is rendered from text. initialize draws each newline-separated line
 * into a fresh transparent bitmap sized to the widest line and the total line height, then
 * refreshes the inherited geometry. The setters only store values, so redraw must follow any
 * change to text, size, colour or typeface before it reaches the bitmap.
 */
package com.pelvirix.zwdz.view.designer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * 绘制文本
 */

public class TextObject extends ImageObject {
    private int textSize = 120;
    private int textColor = Color.BLACK;
    private String fontName;
    private String text;
    private Paint textPaint = new Paint();
    private Typeface typeface;

    /**
     * ImageObject's no-arg constructor runs first with no icons, so handleRadius stays 50. The
     * icons are assigned before this class's initialize, and visible is set so drawFrame shows the
     * edit icon.
     */
    public TextObject(String text, int positionOfX, int positionOfY, int offsetOfX, int offsetOfY, Bitmap controlBitmap, Bitmap closeBitmap, Bitmap editBitmap) {
        this.text = text;
        this.position.x = positionOfX;
        this.position.y = positionOfY;
        this.originalPosition.x = positionOfX;
        this.originalPosition.y = positionOfY;
        this.offset.x = offsetOfX;
        this.offset.y = offsetOfY;
        this.controlIcon = controlBitmap;
        this.closeIcon = closeBitmap;
        this.editIcon = editBitmap;
        initialize();
        setVisible(true);
    }

    public void initialize() {
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(typeface);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setDither(true);
        textPaint.setFlags(textPaint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        //多行显示
        String substrings[] = this.text.split("\n");
        int h;
        float max;
        max = 0;
        //获取Paint的bounds
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Each line gets ceil(descent - top) + 2 pixels. For example, 32.4 rounds up to 33 plus 2
        // gives 35, and three lines give h = 105.
        h = (int) Math.ceil(fm.descent - fm.top) + 2;
        h *= substrings.length;
        for (String substring : substrings) {
            float width = textPaint.measureText(substring);
            max = width > max ? width : max;
        }
        // 防止出错
        if (max < 1) {
            // An empty text measures zero wide, and at least 1 keeps createBitmap from getting a
            // zero width.
            max = 1;
        }
        // 清空旧的图片
        if (image != null) {
            // The old bitmap is recycled before it is replaced, so nothing may keep drawing it
            // after a redraw.
            image.recycle();
        }
        image = Bitmap.createBitmap(Math.round(max), h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawARGB(0, 0, 0, 0);
        for (int i = 1; i <= substrings.length; i++) {
            // The baseline of line i (counting from 1) sits at i*h/n - descent - 1, the bottom of
            // its slot, using integer division for the first term. With h = 105 and three lines,
            // the second baseline is at 70 - descent - 1.
            canvas.drawText(substrings[i - 1], 0, (i * h / substrings.length) - fm.descent - 1, textPaint);
        }
        updateGeometry();
    }

    /**
     * 重新绘制
     */
    public void redraw() {
        initialize();
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        // Only stored; redraw rebuilds the bitmap with it.
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getFontName() {
        return fontName;
    }

    public int getX() {
        return position.x;
    }

    public void setX(int x) {
        position.x = x;
    }

    public int getY() {
        return position.y;
    }

    public void setY(int y) {
        position.y = y;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
