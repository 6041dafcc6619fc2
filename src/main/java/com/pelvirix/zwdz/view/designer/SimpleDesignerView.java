/*
 * Composes a design preview in a fixed order: a stroked border, a background image, the user's
 * ImageObjects clipped to a print area, and a foreground image on top. setScale must come before
 * setDisplayRect, since the rectangle is scaled when it is set. The rectangle and the image list
 * must be present before the first draw. Background and foreground load through Glide on an IO
 * thread and trigger a redraw on the main thread. Only objects whose locked flag equals reverse
 * are drawn, so this one flag switches between the two sets.
 */
package com.pelvirix.zwdz.view.designer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.util.SizeConvertUtil;

import java.util.List;
import java.util.concurrent.ExecutionException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Description 设计界面
 */

public class SimpleDesignerView extends View {
    /**
     * Both overlay images are centre-cropped to a square of this many pixels (160 dp) and drawn
     * unscaled from the top-left.
     */
    public static final int THUMB_SIZE = SizeConvertUtil.dpToPx(App.getContext(), 160.0f);
    private Rect displayRect;
    Paint paint;
    private List<ImageObject> images;
    private float scale = 1.0f;
    private boolean reverse = false;

    //绘制背景和前景
    private Bitmap backgroundBitmap;
    private Bitmap foregroundBitmap;
    //绘制路径
    private Path clipPath;
    /**
     * Pixels per millimetre; multiplied by scale, it maps the clip path's units to view pixels.
     */
    private double ratioPxPerMm;

    public SimpleDesignerView(Context context) {
        super(context);
        initPaint();
    }

    public SimpleDesignerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public SimpleDesignerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * 初始化边框
     */
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * 放大比例
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * 正反图
     */
    public boolean isReverse() {
        return reverse;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    /**
     * 可显示区域
     *
     * @param topOffset 上面偏移量
     */
    public void setDisplayRect(Rect displayRect, int topOffset) {
        // Moves the rectangle up by topOffset, then scales each edge with rounding. For example,
        // (10,110,210,310) with topOffset 100 and scale 0.5 becomes (5,5,105,105).
        this.displayRect = new Rect(Math.round(displayRect.left * scale), Math.round((displayRect.top - topOffset) * scale), Math.round(displayRect.right * scale), Math.round((displayRect.bottom - topOffset) * scale));
    }

    /**
     * 绘制形状
     */
    public void setPath(Path clipPath) {
        this.clipPath = clipPath;
    }

    public void setRatioPxPerMm(double ratioPxPerMm) {
        this.ratioPxPerMm = ratioPxPerMm;
    }

    /**
     * 背景图
     *
     * @param url 图片地址
     */
    public void loadBackground(final String url) {
        // The Glide load blocks inside the Observable on Schedulers.io, and the result is
        // delivered on the main thread. If it fails, bitmap stays null and replaces any earlier
        // background with nothing.
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> sub) {
                Bitmap bitmap = null;
                try {
                    bitmap = (Bitmap) Glide.with(getContext()).load(url)
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .centerCrop()
                            .into(THUMB_SIZE, THUMB_SIZE)
                            .get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                sub.onNext(bitmap);
                sub.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                backgroundBitmap = bitmap;
                invalidate();
            }
        });
    }

    /**
     * 前景
     */
    public void loadForeground(final String url) {
        // Same pipeline as loadBackground, writing foregroundBitmap.
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> sub) {
                Bitmap bitmap = null;
                try {
                    bitmap = (Bitmap) Glide.with(getContext()).load(url)
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .centerCrop()
                            .into(THUMB_SIZE, THUMB_SIZE)
                            .get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                sub.onNext(bitmap);
                sub.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                foregroundBitmap = bitmap;
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //绘制外部边框
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

        //绘制渲染图
        if (backgroundBitmap != null) {
            // The background is drawn before the photos, so the SRC_ATOP used on the rectangular
            // path shows photos only over pixels that are already present, such as this image.
            canvas.drawBitmap(backgroundBitmap, 0, 0, null);
        }

        //绘制可视区域
        if (clipPath != null) {
            //不规则
            int stateCount = canvas.save();
            // Moves to the area's origin and scales by ratioPxPerMm times scale, so the clip path
            // in millimetres lands over displayRect. drawImagesScaled then gets the inverse scale
            // and the negated origin, so each object cancels this and draws in view pixels with
            // only the clip remaining. For example, ratio 4 and scale 0.5 give 2, and the objects
            // get 0.5.
            canvas.translate(displayRect.left, displayRect.top);
            float scale = (float) ratioPxPerMm * this.scale;
            canvas.scale(scale, scale);
            canvas.clipPath(clipPath, Region.Op.INTERSECT);
            drawImagesScaled(canvas, 1.0f / scale, -displayRect.left, -displayRect.top);
            canvas.restoreToCount(stateCount);

        } else {
            //规则
            int stateCount = canvas.save();
            // A rectangular area clips directly in view pixels.
            canvas.clipRect(displayRect);
            drawImages(canvas);
            canvas.restoreToCount(stateCount);
        }

        if (foregroundBitmap != null) {
            canvas.drawBitmap(foregroundBitmap, 0, 0, null);
        }
    }

    private void drawImages(Canvas canvas) {
        for (ImageObject photo : images) {
            // Null entries are skipped, and so are objects whose locked flag differs from reverse.
            if (photo != null && photo.isLocked() == isReverse()) {
                photo.draw(canvas, true);
            }
        }
    }

    private void drawImagesScaled(Canvas canvas, float scale, float dx, float dy) {
        for (ImageObject photo : images) {
            if (photo != null && photo.isLocked() == isReverse()) {
                photo.drawScaled(canvas, scale, dx, dy);
            }
        }
    }

    /**
     * 设置图片列表
     */
    public void setImgLists(List<ImageObject> images) {
        // Stored by reference, so later changes to the list show on the next redraw.
        this.images = images;
    }
}
