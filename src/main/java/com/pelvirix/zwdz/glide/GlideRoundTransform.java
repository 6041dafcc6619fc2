/*
 * Glide transformation that rounds a bitmap's corners by a radius given in dp. It draws the source
 * through a shader into a same-size RGB_565 bitmap on a white background, so the cut corners come
 * out white rather than transparent.
 */
package com.pelvirix.zwdz.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.pelvirix.zwdz.util.SizeConvertUtil;

public class GlideRoundTransform extends BitmapTransformation {

    /**
     * Stays 0 with the one-argument constructor, which makes transform return its input unchanged.
     */
    private float radius = 0f;

    public GlideRoundTransform(Context context) {
        super(context);
    }

    public GlideRoundTransform(Context context, int dp) {
        super(context);
        this.radius = SizeConvertUtil.dp2px(context, dp);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }

        if (radius <= 0) {
            return toTransform;
        }

        Bitmap source = toTransform;

        // Sized from the source, not from outWidth/outHeight; the pool may return null, so a fresh
        // bitmap is created instead.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.RGB_565);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.RGB_565);
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true); // 设置画笔无锯齿
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)); // 设置图像为填充模式

        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        Canvas canvas = new Canvas(result);
        // Filling the whole bitmap first hides any old pixels in a reused pool bitmap and gives
        // the corners their white color.
        canvas.drawColor(Color.WHITE);
        canvas.drawRoundRect(rectF, radius, radius, paint); // 画出圆角矩形

        return result;
    }

    @Override
    public String getId() {
        // Includes the radius so each radius gets its own cache key, e.g. the class name followed
        // by "12.0".
        return getClass().getName() + String.valueOf(radius);
    }
}
