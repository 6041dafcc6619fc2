/*
 * Displays a stack of image objects on a clipped canvas and turns touch input into selecting,
 * dragging, scaling, rotating, deleting, reordering and text-editing them. onTouchEvent sends
 * one-finger events to handleSingleTouch and multi-finger events to handleMultiTouch. Both set the
 * baseline fields (initialDistance, initialAngle, initialScale, initialRotation) when a gesture
 * starts and read them on each move. A long press on the selected object's body shows a popup that
 * shifts it one step in the list, which is also the drawing order. setListener must be called
 * before selectObject or touch handling, since several listener calls have no null check.
 */
package com.pelvirix.zwdz.view.designer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.PopupWindow;

import com.pelvirix.zwdz.popup.DesignerMovePopup;

import java.util.ArrayList;
import java.util.List;

public class OperateView extends View {
    /**
     * Weights a scale change against a rotation change in degrees when a move step decides which
     * to apply: a scale change of 0.1 counts as 0.2, so a concurrent 1 degree change makes that
     * step rotate instead.
     */
    public static final double DISTANCE_FACTOR = 2d;
    /**
     * List order is drawing order, so the last element is drawn on top. A touch-down that hits an
     * object moves it to the end.
     */
    List<ImageObject> imageObjects = new ArrayList<>();

    /**
     * Draws only the selection frame. It is set to a stroke style in the constructor, and its
     * color comes from setSkuColor.
     */
    private Paint paint = new Paint();

    /**
     * 是否使用了多指触控
     */
    private boolean multiTouch = false;

    //是否正在拖动
    private boolean dragging = false;
    //是否正在旋转
    private boolean rotating = false;
    //操作距离
    float distance;
    //操作角度
    float angle;

    /**
     * initialDistance through initialAngle are captured when a gesture starts. On move, scale =
     * distance / initialDistance * initialScale and rotation = initialRotation + initialAngle -
     * angle.
     */
    private float initialDistance = 0;
    private float initialScale = 0;
    private float initialRotation = 0;
    private float initialAngle = 0;
    /**
     * Integer position of the previous drag event, used to compute per-event drag deltas.
     */
    private Point lastTouchPoint = new Point(0, 0);
    MyListener listener;
    /**
     * Time of the last tap that hit an object; a second hit within 300 ms counts as a double tap.
     */
    private long lastTapTime = 0;
    /**
     * moved, downX and downY track whether the finger has left the TOUCH_SLOP box since
     * touch-down, which cancels the long-press popup.
     */
    private boolean moved;
    private float downX;
    private float downY;
    private static final int TOUCH_SLOP = 6;
    /**
     * Used both as the clip rectangle in onDraw and as the allowed range for an object's position
     * while dragging.
     */
    private Rect canvasLimits;
    /**
     * Taken from the selected object on touch-down. Dragging, rotating, and the delete and edit
     * buttons on touch-up only work when it is true.
     */
    private boolean selectable;
    private Runnable longPressRunnable;
    private DesignerMovePopup movePopup;
    /**
     * When false, selectObject replaces every existing object instead of adding to them.
     */
    private boolean multiAdd;

    /**
     * Applies the scale to each non-null object and then redraws once.
     */
    public void setScaleAll(float newScale) {
        for (ImageObject obj : imageObjects) {
            if (obj != null) {
                obj.applyScale(newScale);
            }
        }

        invalidate();
    }

    /**
     * Changes only the frame color and does not invalidate, so the new color shows on the next
     * redraw.
     */
    public void setSkuColor(int color) {
        paint.setColor(color);
    }


    public void setMultiAdd(boolean isMulti) {
        multiAdd = isMulti;
    }


    public interface MyListener {
        public void onObjectSelected(ImageObject obj);

        public void onObjectChanged(ImageObject obj);

        public void onObjectScaled(ImageObject obj, boolean isBigger);

        public void onObjectAdded(ImageObject obj);

        public void onObjectRemoved(ImageObject obj);

        public void onObjectUnselected(ImageObject obj);

        public void onTextEdit(TextObject obj);

    }

    public void setListener(MyListener l) {
        this.listener = l;
    }

    public void setmCanvasLimits(Rect mCanvasLimits) {
        this.canvasLimits = mCanvasLimits;
        invalidate();
    }



    /**
     * Uses a software layer and a thin anti-aliased white stroke for frames. The long-press
     * runnable is built once here and is posted and removed by the touch handlers.
     */
    public OperateView(Context context, Rect mCanvasLimits) {
        super(context);
        this.canvasLimits = mCanvasLimits;
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1f);
        paint.setStyle(Paint.Style.STROKE);

        longPressRunnable = new Runnable() {
            @Override
            public void run() {
                showMovePopup();
            }
        };
    }

    /**
     * Creates the popup only on first use. Its move callbacks act on the last selected object in
     * the list. The popup is placed at the selected object's highest corner, clamped to the view.
     */
    final void showMovePopup() {
        if (movePopup == null) {
            movePopup = new DesignerMovePopup(getContext());
            movePopup.setOnMoveClickListener(new DesignerMovePopup.OnMoveClickListener() {
                @Override
                public void moveForward() {
                    ImageObject temp = null;
                    int index = 0;
                    for (int i = 0, size = imageObjects.size(); i < size; i++) {
                        ImageObject imageObject = imageObjects.get(i);
                        if (imageObject.isSelected()) {
                            temp = imageObject;
                            // If several objects are selected, the loop keeps the last one.
                            index = i;
                        }
                    }
                    // Moves the object one slot toward the end of the list, so it is drawn later
                    // and appears on top. The last object stays put.
                    if (temp != null && index < imageObjects.size() - 1) {
                        imageObjects.remove(index);
                        imageObjects.add(index + 1, temp);
                        invalidate();
                    }
                }

                @Override
                public void moveBackward() {
                    ImageObject temp = null;
                    int index = 0;
                    for (int i = 0, size = imageObjects.size(); i < size; i++) {
                        ImageObject imageObject = imageObjects.get(i);
                        if (imageObject.isSelected()) {
                            temp = imageObject;
                            index = i;
                        }
                    }
                    // Moves the object one slot toward the start, so it is drawn earlier. The
                    // first object stays put.
                    if (temp != null && index > 0) {
                        imageObjects.remove(index);
                        imageObjects.add(index - 1, temp);
                        invalidate();
                    }
                }
            });
        }
        ImageObject selectedObject = getSelected();
        if (selectedObject != null) {
            int[] location = new int[2];
            getLocationOnScreen(location);

            PointF p1 = selectedObject.getFirstCorner();
            PointF p2 = selectedObject.getSecondCorner();
            PointF p3 = selectedObject.getThirdCorner();
            PointF p4 = selectedObject.getFourthCorner();


            List<PointF> pointsList = new ArrayList<PointF>();

            // Finds the smallest y among the four corners, which is the highest point on screen.
            // At least one corner equals it, so pointsList is never empty.
            float minY = p1.y;
            minY = Math.min(minY, p2.y);
            minY = Math.min(minY, p4.y);
            minY = Math.min(minY, p3.y);

            if (minY == p1.y) {
                pointsList.add(p1);
            }

            if (minY == p2.y) {
                pointsList.add(p2);
            }
            if (minY == p3.y) {
                pointsList.add(p3);
            }
            if (minY == p4.y) {
                pointsList.add(p4);
            }
            PointF p = null;
            // 判断pointsList
            if (pointsList.size() == 1) {
                p = pointsList.get(0);
            } else {
                PointF pointF0 = pointsList.get(0);
                PointF pointF1 = pointsList.get(1);
                if (pointF0.x > pointF1.x) {
                    p = pointF0;
                } else {
                    p = pointF1;
                }
            }
            float y;
            float x;
            // Clamps the anchor to y ≥ 0 and 0 ≤ x ≤ width, so an object dragged partly off the
            // view still gets a visible popup.
            if (p.y < 0) {
                y = 0;
            } else {
                y = p.y;
            }
            if (p.x > getWidth()) {
                x = getWidth();
            } else if (p.x < 0) {
                x = 0;
            } else {
                x = p.x;
            }

            PopupWindow popupWindow = movePopup.getPopupWindow();
            int width = popupWindow.getContentView().getMeasuredWidth();
            int height = popupWindow.getContentView().getMeasuredHeight();
            // Converts view coordinates to screen coordinates with the view's on-screen location.
            // It places the popup's bottom at the corner's y and its right edge 40 px right of the
            // corner's x.
            popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, (int) x + location[0] - width + 40, (int) y + location[1] - height);
        }
    }


    /**
     * With multiAdd off, the list is emptied first. The new image ends up the only selected
     * object, sits on top, and is reported through onObjectAdded.
     */
    public void selectObject(ImageObject image) {
        if (image != null) {
            // 清除之前的元素
            if (!multiAdd) {
                if (imageObjects != null) {
                    imageObjects.clear();
                }
            }

            image.setSelected(true);
            for (int i = 0; i < imageObjects.size(); i++) {
                ImageObject imageObject = imageObjects.get(i);
                imageObject.setSelected(false);
            }

            imageObjects.add(image);

            listener.onObjectAdded(image);

            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clipping is saved and restored around the objects only, so selection frames drawn
        // afterwards are not cut off at the canvas limits.
        int count = canvas.save();

        // 画布裁剪
        canvas.clipRect(canvasLimits);
        // 绘制画布里的元素
        drawObjects(canvas);
        canvas.restoreToCount(count);

        for (ImageObject element : imageObjects) {
            if (element != null && element.isSelected()) {
                element.drawFrame(canvas, paint);
            }
        }
    }

    /**
     * Clears only the first selected object and does not notify the listener, unlike
     * unselectAndNotify.
     */
    public void clearSelection() {
        ImageObject obj = getSelected();
        if (obj != null) {
            obj.setSelected(false);
        }
        invalidate();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled;
        // A gesture with two or more pointers goes to multi-touch handling and always counts as
        // handled. Every event triggers a redraw.
        int nbPoints = event.getPointerCount();
        if (nbPoints == 1) {
            handled = handleSingleTouch(event);
        } else {
            handleMultiTouch(event);
            handled = true;
        }
        invalidate();
        return handled ? handled : super.onTouchEvent(event);
    }

    /**
     * Uses pointers 0 and 1 only. The vector between them gives the distance for scaling and,
     * through atan2(x, y), an angle measured from the Y axis for rotation.
     */
    private void handleMultiTouch(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger cancels the pending long-press popup. Setting multiTouch also
                // stops single-finger moves until the next touch-down.
                removeCallbacks(longPressRunnable);
                multiTouch = true;
                float x1 = event.getX(0);
                float x2 = event.getX(1);
                float y1 = event.getY(0);
                float y2 = event.getY(1);
                float ex = x2 - x1;
                float ey = y2 - y1;
                distance = (float) Math.sqrt(ex * ex + ey * ey);
                initialDistance = distance;

                // 以射线OY为始边，顺时针旋转到OM（即向量OM）成的角θ称为点M的极角。其中，O为极点
                angle = (float) Math.toDegrees(Math.atan2(ex, ey));
                initialAngle = angle;

                for (ImageObject obj : imageObjects) {
                    if (obj.isSelected()) {
                        initialScale = obj.getScale();
                        initialRotation = obj.getRotation();
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float nx1 = event.getX(0);
                float nx2 = event.getX(1);
                float ny1 = event.getY(0);
                float ny2 = event.getY(1);
                float nx = nx2 - nx1;
                float ny = ny2 - ny1;
                distance = (float) Math.sqrt(nx * nx + ny * ny);
                // For example, fingers 100 px apart at the start, now 150 px apart, with
                // initialScale 1, give a scale of 1.5.
                float scale = distance / initialDistance * initialScale;
                angle = (float) Math.toDegrees(Math.atan2(nx, ny));
                float rotation = initialAngle - angle;
                ImageObject selected = getSelected();
                if (selected != null && selected.isSelected()) {
                    // Steps that would leave the range 0.1 to 10 are ignored, so the object keeps
                    // its last accepted scale and rotation.
                    if (scale < 10.0f && scale > 0.1f) {
                        float finalRotation = Math.round((initialRotation + rotation) / 1);
                        // Each move applies either scale or rotation, never both. The change
                        // weighted by DISTANCE_FACTOR wins. For example, a scale going from 1.00
                        // to 1.05 (0.1 weighted) loses to a 3 degree turn. The listener hears the
                        // scale direction before the new scale is set.
                        if (Math.abs((scale - selected.getScale()) * DISTANCE_FACTOR) > Math.abs(finalRotation - selected.getRotation())) {
                            if (scale > selected.getScale()) {
                                listener.onObjectScaled(selected, true);
                            } else {
                                listener.onObjectScaled(selected, false);
                            }
                            selected.setScale(scale);
                        } else {
                            // The modulo keeps rotation strictly between -360 and 360 degrees.
                            selected.setRotation(finalRotation % 360);
                        }
                    }
                }
                // Called on every multi-touch move, with null when nothing is selected.
                listener.onObjectChanged(selected);
                break;
            default:
                break;
        }
    }


    /**
     * Returns the first selected object in list order, or null.
     */
    public ImageObject getSelected() {
        for (ImageObject obj : imageObjects) {
            if (obj.isSelected()) {
                return obj;
            }
        }
        return null;
    }

    /**
     * Unlike clearSelection, redraws and notifies the listener only when something was actually
     * selected.
     */
    public void unselectAndNotify() {
        ImageObject obj = getSelected();
        if (obj != null) {
            obj.setSelected(false);
            invalidate();
            if (listener != null)
                listener.onObjectUnselected(obj);
        }
    }

    private boolean handleSingleTouch(MotionEvent event) {
        boolean handled = false;
        // The action is not masked here, but onTouchEvent sends only one-pointer events to this
        // method.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                multiTouch = false;
                selectable = false;
                dragging = false;
                rotating = false;

                int selected = -1;
                // 按钮编号 3：旋转，1：删除，2：文字编辑
                for (int i = imageObjects.size() - 1; i >= 0; i--) {
                    ImageObject obj = imageObjects.get(i);

                    if (obj.isPointOnObject(event.getX(), event.getY()) ||
                            obj.isPointOnButton(event.getX(), event.getY(), 3) ||
                            obj.isPointOnButton(event.getX(), event.getY(), 1) ||
                            obj.isPointOnButton(event.getX(), event.getY(), 2)
                            ) {
                        obj.setSelected(true);
                        // The hit object is moved to the end, so selected holds its new index,
                        // which is the last one.
                        imageObjects.remove(i);
                        // 将选中的对象移到列表末尾
                        imageObjects.add(obj);
                        selected = imageObjects.size() - 1;

                        long tapTime = System.currentTimeMillis();
                        if (listener != null) {
                            // A second hit within 300 ms opens text editing if the object is a
                            // text object and otherwise does nothing. A slower tap reports
                            // onObjectSelected. lastTapTime changes only when an object is hit.
                            if (tapTime - lastTapTime < 300L) {
                                ImageObject obj2 = getSelected();
                                if (obj2.isTextObject())
                                    listener.onTextEdit((TextObject) getSelected());
                            } else {
                                listener.onObjectSelected(getSelected());
                            }
                        }
                        lastTapTime = tapTime;

                        handled = true;
                        break;
                    } else {
                        if (obj.isSelected() && listener != null) {
                            listener.onObjectUnselected(obj);
                        }
                        obj.setSelected(false);
                    }
                }
                // 点击先选中element
                if (selected < 0) {
                    for (int i = imageObjects.size() - 1; i >= 0; i--) {
                        ImageObject obj = imageObjects.get(i);
                        // 判断是否选中
                        if (obj.isPointOnObject(event.getX(), event.getY()) ||
                                obj.isPointOnButton(event.getX(), event.getY(), 3) ||
                                obj.isPointOnButton(event.getX(), event.getY(), 1) ||
                                obj.isPointOnButton(event.getX(), event.getY(), 2)
                                ) {
                            obj.setSelected(true);
                            imageObjects.remove(i);
                            // 将选中的对象移到列表末尾
                            imageObjects.add(obj);
                            selected = imageObjects.size() - 1;

                            handled = true;
                            break;
                        }
                    }
                }

                // Leaves at most one object selected, the one at index selected. When selected is
                // -1, every object is deselected.
                for (int i = 0; i < imageObjects.size(); i++) {
                    ImageObject obj = imageObjects.get(i);
                    if (i != selected) {
                        obj.setSelected(false);
                    }
                }

                ImageObject obj = getSelected();
                if (obj != null) {
                    // 是否允许可选
                    selectable = obj.isSelectable();
                    if (selectable) {
                        // 旋转，先判断这个
                        if (obj.isPointOnButton(event.getX(), event.getY(), 3)) {
                            rotating = true;
                            float x1 = event.getX();
                            float y1 = event.getY();
                            float ex = x1 - obj.getCenterPoint().x;
                            float ey = y1 - obj.getCenterPoint().y;
                            distance = (float) Math.sqrt(ex * ex + ey * ey);
                            initialDistance = distance;

                            //以射线OY为始边，顺时针旋转到OM（即向量OM）成的角θ称为点M的极角。其中，O为极点
                            angle = (float) Math.toDegrees(Math.atan2(ex, ey));
                            initialAngle = angle;

                            initialScale = obj.getScale();
                            initialRotation = obj.getRotation();

                            handled = true;
                        } else if (obj.isPointOnObject(event.getX(), event.getY())) {
                            // 开始拖动
                            dragging = true;
                            lastTouchPoint.x = (int) event.getX();
                            lastTouchPoint.y = (int) event.getY();
                            downX = event.getX();
                            downY = event.getY();
                            moved = false;
                            // The popup appears after the system long-press timeout. The timer is
                            // cancelled on touch-up, by moving beyond TOUCH_SLOP, or by a second
                            // finger.
                            postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                            handled = true;
                        }
                    }
                }
                break;
            // Button 1 removes the selected object, notifies the listener, then recycles it.
            // Otherwise, for a text object, button 2 opens editing. Both need selectable.
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressRunnable);
                dragging = false;
                rotating = false;
                obj = getSelected();
                if (obj != null && selectable) {
                    if (obj.isPointOnButton(event.getX(), event.getY(), 1)) {
                        imageObjects.remove(obj);
                        listener.onObjectRemoved(obj);
                        obj.recycle();
                        handled = true;
                    } else if (obj.isTextObject()) {
                        if (obj.isPointOnButton(event.getX(), event.getY(), 2)) {
                            if (listener != null) {
                                listener.onTextEdit((TextObject) getSelected());
                            }
                            handled = true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // After a pinch, single-finger moves are ignored until a new touch-down resets
                // multiTouch.
                if (!multiTouch) {
                    if (!moved && (Math.abs(downX - event.getX()) > TOUCH_SLOP || Math.abs(downY - event.getY()) > TOUCH_SLOP)) {
                        moved = true;
                        removeCallbacks(longPressRunnable);
                    }
                    obj = getSelected();
                    if (dragging) {
                        int newX = (int) event.getX();
                        int newY = (int) event.getY();
                        // The delta is measured from the previous event, and lastTouchPoint is
                        // updated even when the move is rejected below.
                        int xd = newX - lastTouchPoint.x;
                        int yd = newY - lastTouchPoint.y;
                        lastTouchPoint.x = newX;
                        lastTouchPoint.y = newY;
                        // 判断是否可拖动
                        if (obj != null) {
                            Point op = obj.getPosition();
                            // A step is applied only if the new position stays within canvasLimits
                            // on both axes. For example, position (5,50), left limit 0 and xd of
                            // -8 gives -3, so the whole step is dropped.
                            if (op.x + xd >= canvasLimits.left && op.x + xd <= canvasLimits.right
                                    && op.y + yd >= canvasLimits.top && op.y + yd <= canvasLimits.bottom) {
                                obj.moveBy(xd, yd);
                            }
                            handled = true;
                        }
                    }
                    // Uses the same either-scale-or-rotate rule as multi-touch, measured from the
                    // object's center to the finger.
                    if (rotating && obj != null) {
                        float x1 = event.getX();
                        float y1 = event.getY();
                        float ex = x1 - obj.getCenterPoint().x;
                        float ey = y1 - obj.getCenterPoint().y;


                        distance = (float) Math.sqrt(ex * ex + ey * ey);
                        float scale = distance / initialDistance * initialScale;
                        angle = (float) Math.toDegrees(Math.atan2(ex, ey));
                        float rotation = initialAngle - angle;

                        if (scale < 10.0f && scale > 0.1f) {
                            float finalRotation = Math.round((initialRotation + rotation) / 1);
                            if (Math.abs((scale - obj.getScale()) * DISTANCE_FACTOR) > Math.abs(finalRotation - obj.getRotation())) {
                                if (scale > obj.getScale()) {
                                    listener.onObjectScaled(obj, true);
                                } else {
                                    listener.onObjectScaled(obj, false);
                                }
                                obj.setScale(scale);
                            } else {
                                obj.setRotation(finalRotation % 360);
                            }
                        }
                        handled = true;
                    }
                    // Called on every single-finger move outside multi-touch, with null when
                    // nothing is selected.
                    listener.onObjectChanged(obj);
                }
                break;
        }

        // Cancels View's own built-in long press. The posted popup runnable is removed separately
        // through removeCallbacks.
        cancelLongPress();
        return handled;
    }

    /**
     * Draws in list order, skipping null entries, so later objects appear over earlier ones.
     */
    private void drawObjects(Canvas canvas) {
        for (ImageObject element : imageObjects) {
            if (element != null)
                element.draw(canvas);
        }
    }

    /**
     * Returns the field itself, so a caller's changes to the list change what is drawn and
     * hit-tested.
     */
    public List<ImageObject> getImgLists() {
        return imageObjects;
    }


}
