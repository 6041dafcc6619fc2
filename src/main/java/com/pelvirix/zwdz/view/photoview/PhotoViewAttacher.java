/*
 * Gives an ImageView pinch, double-tap and drag zoom by composing two matrices: baseMatrix fits
 * the drawable into the view, and suppMatrix holds the user's scale and pan on top. onTouch feeds
 * every event to a ScaleGestureDetector and a GestureDetector, whose callbacks change suppMatrix.
 * Each change goes through checkAndDisplayMatrix, which pulls the picture back into view, records
 * which horizontal edges it touches and sets base then supp as the image matrix. That edge state
 * decides in onScroll whether the parent may intercept the drag.
 */
package com.pelvirix.zwdz.view.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Makes an ImageView zoomable: pinch or double-tap to zoom (double-tap steps 1x, MID_SCALE,
 * MAX_SCALE and back to 1x), drag to pan while zoomed. At 1x the picture is fitted and centred.
 * While the picture can pan no further in the drag direction, the parent (a ViewPager) may take
 * the drag.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
    static final float MIN_SCALE = 1.0f;
    static final float MID_SCALE = 1.75f;
    static final float MAX_SCALE = 3.0f;

    /**
     * Which horizontal edges of the view the picture reaches, kept in scrollEdge by
     * checkAndDisplayMatrix. EDGE_BOTH also covers a picture narrower than the view.
     */
    private static final int EDGE_NONE = -1;
    private static final int EDGE_LEFT = 0;
    private static final int EDGE_RIGHT = 1;
    private static final int EDGE_BOTH = 2;

    private final ImageView imageView;
    /**
     * Fits the drawable into the view; suppMatrix holds the user's zoom and pan on top of it.
     */
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Shared result of getDisplayRect, overwritten by the next call, so callers read it right
     * away.
     */
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    /**
     * Starts at EDGE_BOTH, so drags may go to the parent until checkAndDisplayMatrix first runs.
     */
    private int scrollEdge = EDGE_BOTH;
    private OnPhotoTapListener photoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        // setImageMatrix only affects drawing when the scale type is MATRIX.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);

        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector report the taps, double taps and
                // scrolls that follow.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                if (photoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    // Reports the tap as fractions of the shown picture. For example, rect left
                    // 100 and width 400 with a tap at x 300 gives 0.5.
                    photoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView,
                            (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Cycles 1 to 1.75 to 3 and back to 1; any scale from 1.75 up to just under 3 goes
                // to 3. setScale replaces suppMatrix, so the earlier pan is dropped.
                float scale = getScale();
                if (scale < MID_SCALE) {
                    setScale(MID_SCALE, e.getX(), e.getY());
                } else if (scale < MAX_SCALE) {
                    setScale(MAX_SCALE, e.getX(), e.getY());
                } else {
                    setScale(MIN_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scaleDetector.isInProgress()) {
                    // Scrolls during a pinch are ignored so the picture does not slide while it
                    // zooms.
                    return false;
                }
                // distanceX and distanceY are the previous point minus the current one, so
                // negating them moves the picture with the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                checkAndDisplayMatrix();
                // At the edge the drag is handed to the parent, so a pager can turn the page.
                ViewParent parent = PhotoViewAttacher.this.imageView.getParent();
                // EDGE_LEFT with distanceX below 0 means the finger moves right while the left
                // edge already touches the view, so the picture cannot follow.
                if (parent != null && (scrollEdge == EDGE_BOTH
                        || (scrollEdge == EDGE_LEFT && distanceX < 0)
                        || (scrollEdge == EDGE_RIGHT && distanceX > 0))) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // Scaling in is allowed only below MAX_SCALE and scaling out only above MIN_SCALE.
                // For example, at scale 2.8 a factor of 1.2 is cut to 3 / 2.8, about 1.071, which
                // lands on exactly 3.
                if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE || factor > 1f)) {
                    // Kept within MIN_SCALE and MAX_SCALE.
                    factor = Math.max(MIN_SCALE / scale, Math.min(factor, MAX_SCALE / scale));
                    suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    checkAndDisplayMatrix();
                }
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    /**
     * Fits a new drawable or a new view size, and drops the zoom.
     */
    public void update() {
        Drawable d = imageView.getDrawable();
        int viewWidth = getImageViewWidth();
        int viewHeight = getImageViewHeight();
        if (d == null || viewWidth <= 0 || viewHeight <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // CENTER keeps the aspect ratio. For example, a 1000 by 500 drawable in a 500 by 500 view
        // is scaled by 0.5 to 500 by 250 and placed 125 px from the top.
        baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        suppMatrix.reset();
        checkAndDisplayMatrix();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a change of size refits; a move alone keeps the user's zoom.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (imageView.getDrawable() == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Panning starts as the view's own; onScroll gives it back at an edge.
                if (v.getParent() != null) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getScale() < MIN_SCALE) {
                    // A picture below 1x is brought back to 1x around the centre when the finger
                    // lifts.
                    setScale(MIN_SCALE, getImageViewWidth() / 2f, getImageViewHeight() / 2f);
                }
                break;
        }
        // The scale detector runs first, so onScroll sees isInProgress for the same event.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Consuming every event keeps the whole gesture here; only
        // requestDisallowInterceptTouchEvent lets the parent take over.
        return true;
    }

    /**
     * Zoom on top of the fitted picture: 1 when fitted.
     */
    float getScale() {
        // Length of suppMatrix's mapped x unit vector, sqrt(scaleX^2 + skewY^2). Without rotation
        // this is just the x scale, for example 1.75 after a double tap from 1x.
        suppMatrix.getValues(matrixValues);
        return (float) Math.sqrt(matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X]
                + matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]);
    }

    private void setScale(float scale, float focalX, float focalY) {
        // setScale replaces the whole matrix, keeping the focal point fixed and dropping any pan.
        suppMatrix.setScale(scale, scale, focalX, focalY);
        checkAndDisplayMatrix();
    }

    private RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(displayRect);
        return displayRect;
    }

    /**
     * Keeps the picture on screen: centred along an axis where it is smaller than the view,
     * otherwise with no gap at either edge.
     */
    private void checkAndDisplayMatrix() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        int viewWidth = getImageViewWidth();
        int viewHeight = getImageViewHeight();
        float deltaX = 0;
        float deltaY = 0;
        if (rect.height() <= viewHeight) {
            // For example, view height 800 and picture height 400 with its top at 100 gives deltaY
            // 100, which moves the top to 200.
            deltaY = (viewHeight - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }
        if (rect.width() <= viewWidth) {
            deltaX = (viewWidth - rect.width()) / 2 - rect.left;
            scrollEdge = EDGE_BOTH;
        } else if (rect.left >= 0) {
            deltaX = -rect.left;
            scrollEdge = EDGE_LEFT;
        } else if (rect.right <= viewWidth) {
            deltaX = viewWidth - rect.right;
            scrollEdge = EDGE_RIGHT;
        } else {
            scrollEdge = EDGE_NONE;
        }
        // The correction goes into suppMatrix so the next gesture starts from the corrected
        // position.
        suppMatrix.postTranslate(deltaX, deltaY);
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    private int getImageViewWidth() {
        // Content size inside the padding, used for fitting, centring and edge checks.
        return imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
    }

    private int getImageViewHeight() {
        return imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
    }

    /**
     * A tap on the picture, with x and y as fractions (0 to 1) of its shown width and height.
     */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }
}
