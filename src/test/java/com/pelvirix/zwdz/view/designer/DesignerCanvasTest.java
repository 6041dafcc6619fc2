/*
 * Builds a fresh 400 by 400 DesignerView before each test, adds layers through a helper, and
 * drives the view with synthetic single-finger and two-finger MotionEvents sent straight to
 * onTouchEvent. Each test then reads the layer's position, scale and rotation, or the view's layer
 * list, to check the outcome. The listener writes the last removed and selected layers into two
 * fields, which the removal and side tests assert on. The last test draws a framed photo into a
 * bitmap and samples pixels.
 */
package com.pelvirix.zwdz.view.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.pelvirix.zwdz.model.designer.PhotoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The rules of the print canvas the designer rests on: a layer is dragged by its body, scaled and
 * rotated by its control corner, removed by its close corner, never shrunk below the handle size,
 * and only the layers of the side shown can be touched.
 */
@RunWith(RobolectricTestRunner.class)
public class DesignerCanvasTest {

    private DesignerView view;
    /**
     * Written only by the listener callbacks, so it stays null when the callback never fires.
     */
    private ImageObject removed;
    /**
     * Stays null unless onObjectSelected fires; the side test relies on that null.
     */
    private ImageObject selected;

    @Before
    public void setUp() {
        view = new DesignerView(RuntimeEnvironment.getApplication(), new Rect(0, 0, 400, 400));
        view.setMultiAdd(true);
        view.setListener(new DesignerView.MyListener() {
            public void onObjectSelected(ImageObject obj) {
                selected = obj;
            }

            public void onObjectEnlarged(ImageObject obj, boolean enlarged) {
            }

            public void onTextEdit(TextObject text) {
            }

            public void onReadyChanged(boolean ready) {
            }

            public void onObjectDeselected(ImageObject obj) {
            }

            public void onObjectRemoved(ImageObject obj) {
                removed = obj;
            }

            public void onObjectAdded(ImageObject obj) {
            }

            public void onObjectChanged(ImageObject obj) {
            }
        });
    }

    /** A 100x50 layer centred at (200, 200) with 40 px handles, shown once so it can be moved. */
    private ImageObject layer(boolean back) {
        // One 40 px bitmap serves as both handle icons, which gives the 20 px handle radius the
        // scale test refers to.
        Bitmap icon = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        ImageObject object = new ImageObject(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888),
                200, 200, 0, 0, icon, icon);
        object.setPhoto(new PhotoBean("d1", "http://x/d1.png", 100, 50, null));
        // The flag passed as back puts the layer on the back side; it can be touched only after
        // setReverse(true).
        object.setLocked(back);
        view.addObject(object);
        // The bitmap drawn on is thrown away; only the call's effect on the object is needed.
        object.drawFrame(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)), new Paint());
        return object;
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, with one pointer and no meta state.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    /** A second finger at (x, y) beside the first at (20, 20). */
    private void pinch(int action, float x, float y) {
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // Pointer 0 keeps the default id 0, so the two fingers have different ids.
        fingers[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = 20;
        at[0].y = 20;
        at[1].x = x;
        at[1].y = y;
        long now = SystemClock.uptimeMillis();
        // Two pointers, with button state, meta state, device id, edge flags, source and flags all
        // 0 and a precision of 1 on both axes.
        MotionEvent event = MotionEvent.obtain(now, now, action, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void dragsALayerByItsBody() {
        ImageObject object = layer(false);

        touch(MotionEvent.ACTION_DOWN, 200, 200);
        // The finger moves by (+30, -10) from the centre, so the layer moves by the same offset
        // and ends at (230, 190).
        touch(MotionEvent.ACTION_MOVE, 230, 190);
        touch(MotionEvent.ACTION_UP, 230, 190);

        assertEquals(230, object.getPosition().x);
        assertEquals(190, object.getPosition().y);
    }

    @Test
    public void theControlCornerScalesWithTheDistanceAndRotatesWithTheAngle() {
        ImageObject object = layer(false);
        PointF corner = object.getTopRightCorner();
        // The offset of the corner from the centre; moving to twice this offset doubles the
        // distance at the same angle, giving scale 2 and rotation 0.
        float dx = corner.x - 200;
        float dy = corner.y - 200;

        touch(MotionEvent.ACTION_DOWN, corner.x, corner.y);
        touch(MotionEvent.ACTION_MOVE, 200 + 2 * dx, 200 + 2 * dy);
        assertEquals(2f, object.getScale(), 0.02f);
        assertEquals(0f, object.getRotation(), 0f);

        // A quarter turn of the finger around the centre, back at the first distance.
        touch(MotionEvent.ACTION_MOVE, 200 - dy, 200 + dx);
        // (-dy, dx) is (dx, dy) turned a quarter turn with the same length, so the scale returns
        // to 1 and the rotation reads exactly 90 degrees.
        touch(MotionEvent.ACTION_UP, 200 - dy, 200 + dx);
        assertEquals(1f, object.getScale(), 0.02f);
        assertEquals(90f, object.getRotation(), 0f);
    }

    @Test
    public void theCloseCornerRemovesTheLayer() {
        ImageObject object = layer(false);
        PointF close = object.getTopLeftCorner();

        touch(MotionEvent.ACTION_DOWN, close.x, close.y);
        touch(MotionEvent.ACTION_UP, close.x, close.y);

        assertSame(object, removed);
        // Removal takes the layer out of the view's list as well as reporting it.
        assertTrue(view.getImgLists().isEmpty());
    }

    @Test
    public void aLayerIsNeverScaledBelowTheHandleSize() {
        ImageObject object = layer(false);

        object.setScale(0.3f); // 50 px x 0.3 is under the 20 px handle radius
        // The rejected value leaves the earlier scale of 1 in place rather than being raised to a
        // minimum.
        assertEquals(1f, object.getScale(), 0f);
        // 50 px times 0.5 is 25 px, which is not under the 20 px radius, so this value is kept.
        object.setScale(0.5f);
        assertEquals(0.5f, object.getScale(), 0f);
    }

    @Test
    public void onlyTheLayersOfTheSideShownCanBeTouched() {
        ImageObject back = layer(true);
        // Clears any selection left over from adding, so the asserts below test only the touch.
        back.setSelected(false);

        touch(MotionEvent.ACTION_DOWN, 200, 200);
        touch(MotionEvent.ACTION_UP, 200, 200);
        assertNull(selected);
        assertFalse(back.isSelected());

        view.setReverse(true);
        touch(MotionEvent.ACTION_DOWN, 200, 200);
        touch(MotionEvent.ACTION_UP, 200, 200);
        assertSame(back, selected);
        // The back layer is the only layer, so the view has images but no mixed layers.
        assertTrue(view.hasImages() && !view.hasMixedLayers());
    }

    /** A pinch begun on empty canvas changes no layer. */
    @Test
    public void aPinchBegunOnEmptyCanvasChangesNoLayer() {
        ImageObject object = layer(false);

        // The first finger lands at (20, 20), outside the layer, which spans 150 to 250 on x.
        touch(MotionEvent.ACTION_DOWN, 20, 20);
        // A second pointer going down, with pointer index 1 packed into the action bits.
        pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 80, 60);
        pinch(MotionEvent.ACTION_MOVE, 140, 100);

        assertEquals(1, view.getImgLists().size());
        // The layer stays at its starting centre of 200.
        assertEquals(200, object.getPosition().x);
        assertEquals(1f, object.getScale(), 0f);
        assertEquals(0f, object.getRotation(), 0f);
    }

    /** A photo set in a frame shows where the frame is opaque, and nothing shows elsewhere. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoInAFrameShowsOnlyWhereTheFrameIsOpaque() {
        Bitmap frame = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        Canvas frameCanvas = new Canvas(frame);
        // Only the left half, x 0 to 49, is painted opaque white; the right half stays fully
        // transparent.
        frameCanvas.clipRect(0, 0, 50, 50);
        frameCanvas.drawColor(Color.WHITE);
        Bitmap photo = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Bitmap icon = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // Centred at (50, 25), the 100 by 50 layer covers the whole output bitmap.
        ImageObject object = new ImageObject(frame, 50, 25, 0, 0, icon, icon);

        object.setSource("/sdcard/photo.jpg", photo);
        Bitmap shown = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        object.draw(new Canvas(shown), false);

        assertEquals(Color.BLUE, shown.getPixel(20, 25));
        // (80, 25) lies in the frame's transparent half, so no blue shows there.
        assertEquals(Color.TRANSPARENT, shown.getPixel(80, 25));
    }
}
