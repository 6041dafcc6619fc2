/*
 * Renders a product photo, user-placed image layers and a texture overlay, and lets touch gestures
 * select, drag, scale, rotate, delete and reorder those layers. Both bitmaps are fetched with
 * Glide on an IO thread through RxJava and delivered on the main thread, where checkReady tells
 * the listener once both loads have finished. The imageObjects list is the shared state: its order
 * is the draw order, and hit-testing walks it from the end so the topmost layer wins. The reverse
 * flag picks which layers, by isLocked(), are drawn and touchable. Gesture fields are set on
 * ACTION_DOWN or ACTION_POINTER_DOWN and read by later MOVE and UP events. Several paths call the
 * listener without a null check, so setListener must come before adding layers or touching the
 * view.
 */
package com.pelvirix.zwdz.view.designer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Region;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvirix.zwdz.popup.DesignerMovePopup;
import com.pelvirix.zwdz.util.Logger;
import com.pelvirix.zwdz.util.SizeConvertUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DesignerView extends View {
    /**
     * Distance in pixels a finger must travel from the down point before a drag counts as moved,
     * which also cancels the pending long-press popup.
     */
    private static final int touchSlop = 10;
    MyListener listener;
    int canvasHeight, canvasWidth;
    /**
     * List order is z-order: index 0 is drawn first (bottom), the last element is drawn on top and
     * is hit-tested first.
     */
    private List<ImageObject> imageObjects = new ArrayList<ImageObject>();
    private Paint paint;
    private float offsetX;
    private float offsetY;
    /**
     * Cumulative zoom multiplied by setScaleAll; the product and texture bitmaps are only
     * transformed while it is above 1.
     */
    private float scale = 1.f;
    /**
     * Set when a second finger goes down and cleared on the next single-finger down; while set,
     * single-finger MOVE events are ignored.
     */
    private boolean pinching = false;
    private boolean productLoaded, textureReady;
    /**
     * Side being edited; only layers whose isLocked() equals this value are drawn, framed and
     * hit-tested.
     */
    private boolean reverse = false;
    private boolean multiAdd;
    private boolean moved;
    private DesignerMovePopup movePopup;
    private float downX, downY; // 按下的触摸点
    private Rect canvasLimits;
    private ImageObject touchedObject;
    private boolean dragging = false;
    private boolean canTransform;
    private boolean rotating = false;
    /**
     * The initial* values are a snapshot taken at gesture start; each MOVE computes scale and
     * angle against this snapshot, not against the previous event.
     */
    private float initialDistance = 0;
    private float initialScale = 0;
    private float initialAngle = 0;
    private float initialFingerAngle = 0;
    private Point lastTouch = new Point(0, 0); // 最后触摸位置
    /**
     * Time of the last tap that hit a layer, used for the 300 ms double-tap check.
     */
    private long lastTapTime = 0;
    private Bitmap productBitmap;
    private Bitmap textureBitmap;
    private Runnable longPressRunnable;
    private String productUrl;
    private String textureUrl;
    private Path clipPath;
    private double ratioPxPerMm;

    public DesignerView(Context context, Rect limits) {
        super(context);
        this.canvasLimits = limits;
        // Software rendering keeps canvas.clipPath in onDraw working, since path clipping is not
        // supported by hardware acceleration on older Android versions.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Posted when a drag starts; removed on ACTION_UP, on moving past touchSlop, or when a
        // second finger lands.
        longPressRunnable = new Runnable() {
            @Override
            public void run() {
                showMovePopup();
            }
        };
        initPaint();
    }

    /**
     * 所有图层缩放
     */
    public void setScaleAll(float value) {
        // Scales every layer and accumulates the factor, e.g. calls with 2 and then 1.5 leave
        // scale at 3; no redraw is requested here.
        for (ImageObject obj : imageObjects) {
            if (obj != null) {
                obj.scaleBy(value);
            }
        }

        scale *= value;
    }

    /**
     * Pushes the size to the layers present now; layers added later do not receive it from this
     * method.
     */
    public void setCanvasSize(int width, int height) {
        canvasWidth = width;
        canvasHeight = height;
        for (ImageObject obj : imageObjects) {
            if (obj != null) {
                obj.setOffset(width, height);
            }
        }
    }

    public boolean isReverse() {
        return reverse;
    }

    /**
     * 默认正面
     */
    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    public void setOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
    }

    public void setSkuColor(int color) {
        // A color of 0 (fully transparent) is treated as unset and falls back to black, which is
        // used for the selection frame stroke.
        if (color == 0) {
            color = Color.BLACK;
        }

        paint.setColor(color);
    }

    public void setMultiAdd(boolean multi) {
        multiAdd = multi;
    }

    public void setPath(Path p) {
        clipPath = p;
    }

    /**
     * mm到画布px的关系
     */
    public void setRatioPxPerMm(double ratio) {
        ratioPxPerMm = ratio;
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        paint.setDither(true);
    }

    public void setmCanvasLimits(Rect rect) {
        canvasLimits = rect;
    }

    public interface MyListener {
        void onObjectSelected(ImageObject obj);

        void onObjectEnlarged(ImageObject obj, boolean abool);

        void onTextEdit(TextObject text);

        void onReadyChanged(boolean ready);

        void onObjectDeselected(ImageObject obj);//释放 选中商品的弹框

        void onObjectRemoved(ImageObject obj);//移除图片

        void onObjectAdded(ImageObject obj);//添加图片

        void onObjectChanged(ImageObject obj);//移动图片位置
    }

    /**
     * Builds the popup once and reuses it; its callbacks swap the selected layer with its
     * neighbour in imageObjects, so up means drawn later (on top) and down means drawn earlier.
     */
    private void showMovePopup() {
        float x = 0;
        float y = 0;
        if (movePopup == null) {
            movePopup = new DesignerMovePopup(getContext());
            movePopup.setOnMoveClickListener(new DesignerMovePopup.OnMoveClickListener() {
                @Override
                public void moveUp() {
                    // 选中的图层上移一层
                    ImageObject obj = null;
                    int indx = 0;
                    // The scan keeps the last selected index if more than one layer is selected.
                    for (int i = 0, size = imageObjects.size(); i < size; i++) {
                        ImageObject o = imageObjects.get(i);
                        if (o.isSelected()) {
                            indx = i;
                            obj = o;
                        }
                    }

                    if (obj != null && indx < imageObjects.size() - 1) {
                        imageObjects.remove(indx);
                        imageObjects.add(indx + 1, obj);
                        invalidate();
                    }
                }

                @Override
                public void moveDown() {
                    // 选中的图层下移一层
                    ImageObject obj = null;
                    int indx = 0;
                    for (int i = 0, size = imageObjects.size(); i < size; i++) {
                        ImageObject o = imageObjects.get(i);
                        if (o.isSelected()) {
                            indx = i;
                            obj = o;
                        }
                    }

                    if (obj != null && indx > 0) {
                        imageObjects.remove(indx);
                        imageObjects.add(indx - 1, obj);
                        invalidate();
                    }
                }
            });
        }

        ImageObject selected = getSelected();
        if (selected != null) {
            int[] pos = new int[2];
            getLocationOnScreen(pos);

            PointF bottomLeft = selected.getBottomLeftCorner();
            PointF topRight = selected.getTopRightCorner();
            PointF topLeft = selected.getTopLeftCorner();
            PointF bottomRight = selected.getBottomRightCorner();

            List<PointF> points = new ArrayList<>();
            // Picks the corner with the smallest y (highest on screen); on a tie the first two
            // matches are compared and the one with larger x wins, e.g. an unrotated layer yields
            // topRight over topLeft.
            float min = Math.min(Math.min(Math.min(bottomLeft.y, topRight.y), bottomRight.y), topLeft.y);
            if (min == bottomLeft.y) {
                points.add(bottomLeft);
            }
            if (min == topRight.y) {
                points.add(topRight);
            }
            if (min == topLeft.y) {
                points.add(topLeft);
            }
            if (min == bottomRight.y) {
                points.add(bottomRight);
            }

            PointF pointF = null;
            if (points.size() == 1) {
                pointF = points.get(0);
            } else {
                pointF = points.get(0).x > points.get(1).x ? points.get(0) : points.get(1);
            }

            // Clamps x into [0, view width] and y to at least 0 so the popup anchor stays inside
            // the view horizontally and not above it.
            x = pointF.x > getWidth() ? getWidth() : pointF.x < 0 ? 0 : pointF.x;
            y = pointF.y < 0 ? 0 : pointF.y;

            PopupWindow popupWindow = movePopup.getPopupWindow();
            int width = popupWindow.getContentView().getMeasuredWidth();
            int height = popupWindow.getContentView().getMeasuredHeight();

            // Converts to screen coordinates with the view's location and places the popup so its
            // bottom-right edge sits at the corner, shifted 40 px right.
            popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, (int) x + pos[0] - width + 40, (int) y + pos[1] - height);
        }
    }

    /**
     * Unless multiAdd is set, existing layers are discarded first; the new layer always ends up as
     * the only selected one.
     */
    public void addObject(ImageObject obj) {
        if (obj != null) {
            if (!multiAdd && imageObjects != null) {
                imageObjects.clear();
            }

            obj.setSelected(true);

            // A layer that is not visible and whose photo has isbg set is inserted just above the
            // topmost existing layer of the same kind, or at index 0 if none, so it stays beneath
            // other layers; e.g. [A(hidden, isbg), photo, text] puts the new one at index 1.
            if (!obj.visible && obj.getPhoto().isbg) {
                boolean flag = false;
                int indx = -1;
                for (int size = imageObjects.size(), i = size - 1; i >= 0; i--) {
                    ImageObject temp = imageObjects.get(i);
                    if (!temp.isVisible() && temp.getPhoto().isbg && !flag) {
                        flag = true;
                        indx = i;
                    }
                    // The loop deselects every existing layer, not only the matching one.
                    temp.setSelected(false);
                }
                if (indx >= 0) {
                    imageObjects.add(indx + 1, obj);
                } else {
                    imageObjects.add(0, obj);
                }
            } else {
                // 保证只有1个图片被选中
                ImageObject selected = getSelected();
                if (selected != null) {
                    selected.setSelected(false);
                }

                imageObjects.add(obj);
            }

            // Called without a null check, so a listener must already be set.
            listener.onObjectAdded(obj);
            invalidate();
        }
    }

    /**
     * Returns true only when the URL differs and a new load starts; the same URL returns false and
     * changes nothing. Resetting productLoaded makes readiness wait for this load. The bitmap is
     * center-cropped into a square the width of the screen. On a Glide failure null is emitted,
     * productLoaded still becomes true and checkReady reports not ready.
     */
    public boolean loadProductImage(final String url) {
        Logger.e("productUrl = " + url);
        boolean result = false;
        if (!TextUtils.equals(productUrl, url)) {
            result = true;
            productLoaded = false;
            productBitmap = null;
            productUrl = url;
            final int size = SizeConvertUtil.getScreenWidth(getContext());
            Observable.create(new Observable.OnSubscribe<Bitmap>() {
                @Override
                public void call(Subscriber<? super Bitmap> subscriber) {
                    Bitmap bitmap = null;
                    try {
                        bitmap = Glide.with(getContext())
                                .load(url)
                                .asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .centerCrop()
                                .into(size, size)
                                .get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }

                    subscriber.onNext(bitmap);
                    subscriber.onCompleted();
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()) // 指定subscribe()发生在IO线程
                    .subscribe(new Action1<Bitmap>() {
                        @Override
                        public void call(Bitmap bitmap) {
                            productBitmap = bitmap;
                            productLoaded = true;
                            checkReady();
                            invalidate();
                        }
                    });
        }

        return result;
    }

    public void loadTextureImage(final String url) {
        Logger.e("textureUrl = " + url);
        // Set to true first so an unchanged URL counts as ready; a new URL clears it until the
        // load callback runs.
        textureReady = true;
        if (!TextUtils.equals(textureUrl, url)) {
            textureReady = false;
            textureBitmap = null;
            textureUrl = url;
            final int size = SizeConvertUtil.getScreenWidth(getContext());
            Observable.create(new Observable.OnSubscribe<Bitmap>() {
                @Override
                public void call(Subscriber<? super Bitmap> subscriber) {
                    Bitmap bitmap = null;
                    try {
                        bitmap = Glide.with(getContext())
                                .load(url)
                                .asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .centerCrop()
                                .into(size, size)
                                .get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }

                    subscriber.onNext(bitmap);
                    subscriber.onCompleted();
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()) // 指定subscribe()发生在IO线程
                    .subscribe(new Action1<Bitmap>() {
                        @Override
                        public void call(Bitmap bitmap) {
                            // A null texture still sets textureReady; onDraw then simply skips the
                            // overlay.
                            textureBitmap = bitmap;
                            textureReady = true;
                            checkReady();
                            invalidate();
                        }
                    });
        }
    }

    /**
     * Fires only when both flags are true, so it reports at whichever load finishes second;
     * readiness depends only on the product bitmap, not the texture.
     */
    private void checkReady() {
        if (productLoaded && textureReady) {
            if (listener != null) {
                listener.onReadyChanged(productBitmap != null);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing at all is drawn until the product bitmap exists.
        if (productBitmap != null) {
            // Vertical offset that centres the square bitmap, e.g. a 1080x1920 view gives top =
            // 420.
            int top = (getHeight() - getWidth()) / 2;
            //先画底图（如果没有就放空）
            int count = canvas.save();
            // Zooms about the view centre, then pans; offsetX is divided by scale because it is
            // applied after scaling, so the net screen shift equals offsetX exactly.
            if (scale > 1) {
                canvas.translate(getWidth() / 2, getHeight() / 2);
                canvas.scale(scale, scale);
                canvas.translate(-getWidth() / 2 + offsetX / scale, -getHeight() / 2 + offsetY / scale);
            }
            canvas.drawBitmap(productBitmap, 0, top, null);
            canvas.restoreToCount(count);

            // 画产品（设计师）
            if (clipPath != null) {
                int count2 = canvas.save();

                // The clip path is in millimetre units relative to the limits' top-left corner:
                // translating there and scaling by ratioPxPerMm * scale maps it to pixels. Layers
                // are drawn with the inverse scale and the negated limits offset, so they land at
                // their own screen coordinates; e.g. ratio 2 and scale 1 give scale2 2 and layers
                // drawn at 0.5.
                canvas.translate(canvasLimits.left, canvasLimits.top);
                float scale2 = (float) ratioPxPerMm * scale;
                canvas.scale(scale2, scale2);
                canvas.clipPath(clipPath, Region.Op.INTERSECT);
                drawObjectsClipped(canvas, 1 / scale2, -canvasLimits.left, -canvasLimits.top);

                canvas.restoreToCount(count2);
            } else {
                int count2 = canvas.save();
                canvas.clipRect(canvasLimits);
                drawObjects(canvas, true);
                canvas.restoreToCount(count2);
            }

            // Only the first selected layer gets a frame; if it belongs to the other side, for
            // example after reverse was flipped, it is deselected instead of framed.
            for (ImageObject o : imageObjects) {
                if (o != null && o.isSelected()) {
                    if (o.isLocked() != isReverse()) {
                        o.setSelected(false);
                        break;
                    }
                    paint.setStyle(Paint.Style.STROKE);
                    o.drawFrame(canvas, paint);
                    break;
                }
            }

            // 画正反面
            if (textureBitmap != null) {
                // The texture is drawn last with the same zoom and pan as the product, so it
                // overlays the layers.
                int count4 = canvas.save();

                if (scale > 1) {
                    canvas.translate(getWidth() / 2, getHeight() / 2);
                    canvas.scale(scale, scale);
                    canvas.translate(-getWidth() / 2 + offsetX / scale, -getHeight() / 2 + offsetY / scale);
                }

                canvas.drawBitmap(textureBitmap, 0, top, null);
                canvas.restoreToCount(count4);
            }
        }
    }

    public void clearSelection() {
        ImageObject obj = getSelected();
        if (obj != null) {
            obj.setSelected(false);
        }

        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // One pointer goes to single-touch handling; two or more go to pinch handling and are
        // always consumed. Every event triggers a redraw.
        boolean interested;
        if (event.getPointerCount() == 1) {
            interested = onSingleTouch(event);
        } else {
            onPinch(event);
            interested = true;
        }

        invalidate();
        return interested ? true : super.onTouchEvent(event);
    }

    /**
     * On the second finger down, the long press is cancelled and the distance and angle between
     * pointers 0 and 1 are recorded. On MOVE, scale = initialScale * newDistance /
     * initialDistance, e.g. 200 px growing to 300 px with initial scale 1 gives 1.5. atan2(dx, dy)
     * measures the angle from the y axis, so the angle change is subtracted. The result is rounded
     * to whole degrees and wrapped with % 360, which keeps the sign (-370 becomes -10). Without a
     * touched object the pinch does nothing.
     */
    private void onPinch(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                removeCallbacks(longPressRunnable);
                pinching = true;
                if (touchedObject == null) {
                    break;
                }
                float x1 = event.getX(0);
                float x2 = event.getX(1);
                float y1 = event.getY(0);
                float y2 = event.getY(1);
                float dx = x2 - x1;
                float dy = y2 - y1;
                initialDistance = (float) Math.sqrt(dx * dx + dy * dy);
                initialFingerAngle = (float) Math.toDegrees(Math.atan2(dx, dy));
                initialScale = touchedObject.getScale();
                initialAngle = touchedObject.getRotation();
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchedObject == null) {
                    break;
                }
                float nx1 = event.getX(0);
                float nx2 = event.getX(1);
                float ny1 = event.getY(0);
                float ny2 = event.getY(1);
                float dx2 = nx2 - nx1;
                float dy2 = ny2 - ny1;
                float newDistance = (float) Math.sqrt(dx2 * dx2 + dy2 * dy2);
                float distFactor = newDistance / initialDistance;
                float newScale = initialScale * distFactor;
                float angle = (float) Math.toDegrees(Math.atan2(dx2, dy2));
                float rotateFactor = initialFingerAngle - angle;
                float newAngle = initialAngle + rotateFactor;
                newAngle = Math.round(newAngle);
                final ImageObject ioToScale = touchedObject;
                if (distFactor > 1) {
                    listener.onObjectEnlarged(ioToScale, true);
                } else {
                    listener.onObjectEnlarged(ioToScale, false);
                }
                ioToScale.setScale(newScale);
                ioToScale.setRotation(newAngle % 360);
                listener.onObjectChanged(ioToScale);
                break;
        }
    }

    /**
     * Returns the first selected layer in list order, i.e. the bottom-most one, or null.
     */
    public ImageObject getSelected() {
        for (ImageObject io : imageObjects) {
            if (io.isSelected()) {
                return io;
            }
        }

        return null;
    }

    /**
     * 释放选中的图片
     */
    public void unselect() {
        // Unlike clearSelection, this notifies the listener and only redraws when something was
        // selected.
        ImageObject obj = getSelected();
        if (obj != null) {
            obj.setSelected(false);
            invalidate();
            if (listener != null) {
                listener.onObjectDeselected(obj);
            }
        }
    }

    /**
     * Returns whether the event was consumed. On DOWN, layers are hit-tested from the top, by body
     * or by corner (codes per the note below). Only the first hit is selected, and every other
     * selected layer is deselected.
     */
    private boolean onSingleTouch(MotionEvent event) {
        boolean interested = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pinching = false;
                canTransform = false;
                // 按下操作
                this.dragging = false;
                this.rotating = false;
                touchedObject = null;

                // 角标：3 缩放旋转，1 删除，2 编辑文字
                for (int size = imageObjects.size(), i = size - 1; i >= 0; i--) {
                    ImageObject io = imageObjects.get(i);
                    //如果命中 是个锁定的 而且这次选择的是反面 锁定也可以被选中
                    if (touchedObject == null && io.isLocked() == isReverse() && (
                            io.contains(event.getX(), event.getY())
                                    || io.isNearCorner(event.getX(), event.getY(), 3)
                                    || io.isNearCorner(event.getX(), event.getY(), 1)
                                    || io.isNearCorner(event.getX(), event.getY(), 2))) {

                        io.setSelected(true);
                        touchedObject = io;

                        // 双击事件
                        long currentTime = System.currentTimeMillis();
                        if (listener != null) {
                            // A second hit within 300 ms counts as a double tap even on a
                            // different layer; for a visible layer it calls onTextEdit, casting it
                            // to TextObject, instead of onObjectSelected.
                            if (currentTime - lastTapTime < 300) {
                                if (io.isVisible()) {
                                    listener.onTextEdit((TextObject) io);
                                }
                            } else {
                                listener.onObjectSelected(io);
                            }
                        }

                        lastTapTime = currentTime;
                        interested = true;
                    } else if (io.isSelected()) {
                        io.setSelected(false);
                    }
                }

                if (touchedObject == null) {
                    if (listener != null) {
                        listener.onObjectDeselected(null);
                    }
                }

                if (touchedObject != null) {
                    // Dragging and rotating need the layer to be drawn; corner 3 takes priority
                    // over the body hit.
                    canTransform = touchedObject.isDrawn();
                    if (canTransform) {
                        if (touchedObject.isNearCorner(event.getX(), event.getY(), 3)) {
                            this.rotating = true;

                            // 记录几个初始化值
                            float x2 = event.getX();
                            float y2 = event.getY();
                            // Distance and angle are measured from the layer's top-left plus its
                            // offset to the finger; e.g. 100 px at down and 150 px on a later move
                            // scales the layer by 1.5.
                            float dx = x2 - (touchedObject.getTopLeft().x + touchedObject.getOffset().x);
                            float dy = y2 - (touchedObject.getTopLeft().y + touchedObject.getOffset().y);

                            // 计算缩放比例
                            initialDistance = (float) Math.sqrt(dx * dx + dy * dy);
                            //计算初始角度
                            initialFingerAngle = (float) Math.toDegrees(Math.atan2(dx, dy));

                            initialScale = touchedObject.getScale();
                            initialAngle = touchedObject.getRotation();

                            interested = true;
                        } else if (touchedObject.contains(event.getX(), event.getY())) {
                            // 开始移动
                            dragging = true;
                            lastTouch.x = (int) event.getX();
                            lastTouch.y = (int) event.getY();

                            downX = event.getX();
                            downY = event.getY();
                            moved = false;
                            // Holding still for the system long-press timeout opens the move popup
                            // for the selected layer.
                            postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());

                            interested = true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressRunnable);
                //释放
                dragging = false;
                rotating = false;
                // Delete (corner 1) and text edit (corner 2) are judged at the lift position, so
                // the finger must still be near that corner when released.
                if (touchedObject != null && canTransform) {
                    if (touchedObject.isNearCorner(event.getX(), event.getY(), 1)) {
                        imageObjects.remove(touchedObject);
                        listener.onObjectRemoved(touchedObject);
                        touchedObject.release();
                        interested = true;
                    } else if (touchedObject.isVisible() && touchedObject.isNearCorner(event.getX(), event.getY(), 2)) {
                        if (listener != null) {
                            listener.onTextEdit((TextObject) touchedObject);
                        }

                        interested = true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pinching) {
                    //如果移动的距离大于10像素
                    if (!moved && (Math.abs(downX - event.getX()) > touchSlop || Math.abs(downY - event.getY()) > touchSlop)) {
                        moved = true;
                        removeCallbacks(longPressRunnable);
                    }

                    if (dragging) {
                        // Drag deltas are integer pixels taken against lastTouch, which is then
                        // advanced so each move applies only the new step.
                        int currentX = (int) event.getX();
                        int currentY = (int) event.getY();
                        int moveX = currentX - lastTouch.x;
                        int moveY = currentY - lastTouch.y;
                        lastTouch.x = currentX;
                        lastTouch.y = currentY;
                        if (touchedObject != null) {
                            touchedObject.move(moveX, moveY);
                            interested = true;
                        }
                    }
                    //缩放和选中状态
                    if (rotating && touchedObject != null) {
                        float x2 = event.getX();
                        float y2 = event.getY();
                        float dx = x2 - (touchedObject.getTopLeft().x + touchedObject.getOffset().x);
                        float dy = y2 - (touchedObject.getTopLeft().y + touchedObject.getOffset().y);
                        float newDistance = (float) Math.sqrt(dx * dx + dy * dy);
                        //缩放比例
                        float distFactor = newDistance / initialDistance;
                        float newScale = initialScale * distFactor;

                        float angle = (float) Math.toDegrees(Math.atan2(dx, dy));
                        float rotateFactor = initialFingerAngle - angle;
                        float newAngle = initialAngle + rotateFactor;
                        newAngle = Math.round(newAngle);
                        final ImageObject ioToScale = touchedObject;
                        if (distFactor > 1) {
                            //放大
                            listener.onObjectEnlarged(ioToScale, true);
                        } else {
                            //缩小
                            listener.onObjectEnlarged(ioToScale, false);
                        }
                        //设置缩放比例
                        touchedObject.setScale(newScale);
                        //设置旋转角度
                        touchedObject.setRotation(newAngle % 360);
                        interested = true;
                    }
                    // Called on every non-pinch move, passing touchedObject even when it is null,
                    // so the listener must accept null.
                    listener.onObjectChanged(touchedObject);
                }

                break;
        }

        // This is View's built-in long-press cancel, separate from longPressRunnable, and runs
        // after every single-touch event.
        cancelLongPress();
        return interested;
    }

    /**
     * Draws only layers on the current side; drawOnlyWhenDefined is passed through to each layer
     * unchanged.
     */
    private void drawObjects(Canvas canvas, boolean drawOnlyWhenDefined) {
        for (ImageObject io : imageObjects) {
            if (io != null && io.isLocked() == isReverse()) {
                io.draw(canvas, drawOnlyWhenDefined);
            }
        }
    }

    /**
     * Used under the mm-scaled clip; scale and offsets undo the canvas transform for each layer.
     */
    private void drawObjectsClipped(Canvas canvas, float scale, float offsetX, float offsetY) {
        for (ImageObject io : imageObjects) {
            if (io != null && io.isLocked() == isReverse()) {
                io.drawScaled(canvas, scale, offsetX, offsetY);
            }
        }
    }

    /**
     * True only when both locked and unlocked layers exist; an empty list gives false.
     */
    public boolean hasMixedLayers() {
        boolean hasFore = false;
        boolean hasBack = false;
        for (ImageObject io : imageObjects) {
            if (io.isLocked()) {
                hasBack = true;
            } else {
                hasFore = true;
            }
        }

        return hasFore && hasBack;
    }

    public List<ImageObject> getImgLists() {
        // Returns the live list, so changes made by callers affect drawing and hit-testing
        // directly.
        return imageObjects;
    }

    public boolean hasImages() {
        return !imageObjects.isEmpty();
    }

    public void clearImages() {
        // Neither redraws nor notifies the listener.
        imageObjects.clear();
    }

    public void setListener(MyListener l) {
        this.listener = l;
    }
}
