/*
 * Robolectric tests that put three paging widgets through real layout and drawing: LoopViewPager
 * wrapping past either end, CirclePageIndicator filling the dot of the current page, and
 * EasePhotoView zooming on double taps and reporting single taps as fractions of the picture. Each
 * test builds its widgets against one activity, then show() lays them out at 300x100 in a second
 * activity and runs the main looper, so sizes and drawing are ready before any check. The Pages
 * adapter supplies three text pages, filledDot reads the indicator back from its pixels, and scale
 * reads the zoom from the image matrix.
 */
package com.pelvirix.zwdz.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelvirix.zwdz.view.looperviewpager.LoopViewPager;
import com.pelvirix.zwdz.view.photoview.EasePhotoView;
import com.pelvirix.zwdz.view.photoview.PhotoViewAttacher;
import com.pelvirix.zwdz.view.viewpagerindicator.CirclePageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Native graphics make drawing into a Bitmap produce real pixels, which filledDot needs to find
 * the red dot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagerWidgetsTest {

    /**
     * Three pages whose view is also the key that instantiateItem returns, so isViewFromObject is
     * a plain identity test and destroyItem can cast the key back to the view it removes.
     */
    private static class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView page = new TextView(container.getContext());
            page.setText("page " + position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Every view gets the same fixed 300x100 size at the root's top-left corner. Idling the main
     * looper runs the pending layout pass; without it getWidth and getHeight would still be 0 when
     * filledDot or scale read them.
     */
    private static Activity show(View... views) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        for (View view : views) {
            root.addView(view, new FrameLayout.LayoutParams(300, 100));
        }
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void loopViewPagerGoesRoundAtBothEnds() {
        // This activity only provides the pager's context; show() builds another activity to
        // attach the pager to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoopViewPager pager = new LoopViewPager(activity);
        pager.setAdapter(new Pages());
        // Collects each page the pager reports as selected, in order, for the check at the end.
        final List<Integer> selected = new ArrayList<>();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        show(pager);
        // The adapter seen through the pager still counts only the three real pages.
        assertEquals(3, pager.getAdapter().getCount());

        pager.setCurrentItem(2, false);
        assertEquals(2, pager.getCurrentItem());
        // One past the last page is the first page again.
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        assertEquals(0, pager.getCurrentItem());
        // Both neighbours are there to swipe to.
        assertTrue(pager.canScrollHorizontally(1) && pager.canScrollHorizontally(-1));
        // One before the first is the last.
        pager.setCurrentItem(-1, false);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(pager.canScrollHorizontally(1) && pager.canScrollHorizontally(-1));
        // One report per jump, each an index from 0 to 2: the positions 3 and -1 that were asked
        // for come back as 0 and 2.
        assertEquals("[2, 0, 2]", selected.toString());
    }

    @Test
    public void circlePageIndicatorFillsTheDotOfThePagersPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoopViewPager pager = new LoopViewPager(activity);
        pager.setAdapter(new Pages());
        // The red fill lets filledDot pick out the current page's dot by its exact pixel colour,
        // and binding to the pager before show() makes the indicator follow each page change.
        CirclePageIndicator indicator = new CirclePageIndicator(activity);
        indicator.setFillColor(Color.RED);
        indicator.setViewPager(pager);
        show(pager, indicator);
        assertEquals(0, filledDot(indicator));

        pager.setCurrentItem(2, false);
        assertEquals(2, filledDot(indicator));
        // Item 3 wraps to page 0 as in the loop test, and the indicator follows the wrapped page.
        pager.setCurrentItem(3, false);
        assertEquals(0, filledDot(indicator));
    }

    /**
     * Index of the red dot, the dots being 4 radii apart and centred in the indicator.
     */
    private static int filledDot(CirclePageIndicator indicator) {
        // Draws the laid-out indicator into a bitmap of its own size and samples the three dot
        // centres along its middle row. At density 1 the radius is 3, so a 300 px wide indicator
        // gives first = 150 - 12 = 138, and pixels 138, 150 and 162 on row 50 are read.
        Bitmap bitmap = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(bitmap));
        float radius = 3 * indicator.getResources().getDisplayMetrics().density;
        float first = indicator.getWidth() / 2f - 4 * radius;
        int found = -1;
        for (int i = 0; i < 3; i++) {
            if (bitmap.getPixel((int) (first + i * 4 * radius), indicator.getHeight() / 2) == Color.RED) {
                // A second red dot fails the test; if none is red, -1 is returned.
                assertEquals(-1, found);
                found = i;
            }
        }
        return found;
    }

    @Test
    public void photoViewZoomsOnDoubleTapAndReportsTapsOnThePicture() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EasePhotoView photo = new EasePhotoView(activity);
        // Holds the latest photo tap coordinates the listener reports.
        final float[] tap = new float[2];
        photo.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                tap[0] = x;
                tap[1] = y;
            }
        });
        // 150x50 fitted into 300x100: twice its size, filling the view.
        photo.setImageDrawable(new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(150, 50, Bitmap.Config.ARGB_8888)));
        show(photo);
        // The fitted drawable starts at scale 2.
        assertEquals(2f, scale(photo), 0.001f);

        // Double taps at the view's centre step the zoom to 1.75 and then 3 times the fitted
        // scale, and a third double tap returns it to the fitted 2.
        doubleTap(photo, 150, 50);
        assertEquals(2f * 1.75f, scale(photo), 0.001f);
        doubleTap(photo, 150, 50);
        assertEquals(2f * 3f, scale(photo), 0.001f);
        doubleTap(photo, 150, 50);
        assertEquals(2f, scale(photo), 0.001f);

        // With the drawable back to filling the 300x100 view, a tap at (75, 25) is a quarter
        // across and a quarter down: 75 / 300 = 0.25 and 25 / 100 = 0.25, which the listener gets
        // as fractions of the picture. Idling for a second lets the delayed single-tap
        // confirmation run, since it waits to rule out a second tap.
        long t = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 75, 25, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 75, 25, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(0.25f, tap[0], 0.001f);
        assertEquals(0.25f, tap[1], 0.001f);
    }

    /**
     * Reads the horizontal scale from the nine matrix values; with no rotation and a uniform zoom
     * it equals the zoom.
     */
    private static float scale(View photo) {
        float[] values = new float[9];
        Matrix matrix = ((EasePhotoView) photo).getImageMatrix();
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Two down-up pairs 150 ms apart at the same point; the second down lands inside the
     * double-tap timeout, so the gesture detector counts it as a double tap.
     */
    private static void doubleTap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the pending single-tap check lapse before the next gesture.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }
}
