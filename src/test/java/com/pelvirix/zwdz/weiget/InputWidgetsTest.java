/*
 * Robolectric tests of four input widgets: the quantity stepper, the two-thumb range slider, the
 * slide switch and the animated check box. Each test hooks a listener that records every call in a
 * list, drives the widget by clicks, setters or synthetic touches, and then compares the recorded
 * sequence. This checks both the resulting state and exactly which changes are reported, including
 * changes that must stay silent. tap() attaches a view to the test's activity on first use and
 * runs the main looper around the touch.
 */
package com.pelvirix.zwdz.weiget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pelvirix.zwdz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InputWidgetsTest {

    /**
     * Built again for each test, because JUnit makes a new instance per test method; tap()
     * attaches views to it.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void numberAddSubViewStaysWithinItsBounds() {
        NumberAddSubView view = new NumberAddSubView(activity);
        final List<String> calls = new ArrayList<>();
        view.setOnButtonClickListenter(new NumberAddSubView.OnButtonClickListenter() {
            @Override
            public void onAdd(int value) {
                calls.add("+" + value);
            }

            @Override
            public void onSub(int value) {
                calls.add("-" + value);
            }
        });
        View add = view.findViewById(R.id.widget_btn_add);
        View sub = view.findViewById(R.id.widget_btn_sub);

        // The value starts at 1 with the minus button disabled, so the click on it changes nothing
        // and records no call.
        assertEquals(1, view.getValue());
        assertFalse(sub.isEnabled());
        sub.performClick();
        // The plus click raises the value to 2 and passes the new value to onAdd.
        add.performClick();
        assertEquals(2, view.getValue());

        // setValue reports nothing by itself; at the maximum the plus button is disabled and its
        // click is lost.
        view.setValue(NumberAddSubView.MAX_VALUE);
        assertFalse(add.isEnabled());
        add.performClick();
        sub.performClick();
        assertEquals(NumberAddSubView.MAX_VALUE - 1, view.getValue());
        // Exactly two calls: the minus click from the maximum reports 98, so MAX_VALUE is 99, and
        // the disabled clicks and setValue added none.
        assertEquals(Arrays.asList("+2", "-98"), calls);
    }

    @Test
    public void multiSliderThumbsSpanTheRangeAndCannotCross() {
        MultiSlider slider = new MultiSlider(activity);
        final List<String> calls = new ArrayList<>();
        slider.setOnThumbValueChangeListener(new MultiSlider.SimpleOnThumbValueChangeListener() {
            @Override
            public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
                calls.add(thumbIndex + ":" + value);
            }
        });
        // With the range 50 to 500, the two thumbs start at its two ends.
        slider.setMin(50);
        slider.setMax(500);
        assertEquals(50, slider.getThumb(0).getValue());
        assertEquals(500, slider.getThumb(1).getValue());

        // Thumb 1 moves down to 200. Thumb 0, asked for 300, stops at thumb 1's value of 200, and
        // both moves are reported.
        slider.getThumb(1).setValue(200);
        slider.getThumb(0).setValue(300);
        assertEquals(200, slider.getThumb(0).getValue());

        // A touch moves the nearer thumb to the touched value.
        slider.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Measured and laid out 1000 px wide, so a touch's x position maps onto the value range.
        slider.layout(0, 0, 1000, slider.getMeasuredHeight());
        long t = SystemClock.uptimeMillis();
        // Both thumbs sit at 200; the touch at x 990, near the right end, moves thumb 1 up to 500.
        slider.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 990, 10, 0));
        slider.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 990, 10, 0));
        assertEquals(500, slider.getThumb(1).getValue());

        // Back to both ends, as the filter's reset does.
        slider.getThumb(0).setValue(slider.getThumb(0).getMin());
        // Setting thumb 0 back to its minimum of 50 is the last report; thumb 1 is already at 500.
        assertEquals(Arrays.asList("1:200", "0:200", "1:500", "0:50"), calls);
    }

    @Test
    public void slideSwitchFlipsOnTapAndReportsEveryState() {
        SlideSwitch slideSwitch = new SlideSwitch(activity);
        final List<String> calls = new ArrayList<>();
        slideSwitch.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void onOpen() {
                calls.add("open");
            }

            @Override
            public void onClose() {
                calls.add("close");
            }
        });
        // The switch starts closed: the first click opens it and the second closes it.
        slideSwitch.performClick();
        slideSwitch.performClick();
        // setState(true) also reports open, not only a tap does, and the next click closes the
        // switch again.
        slideSwitch.setState(true);
        slideSwitch.performClick();
        assertEquals(Arrays.asList("open", "close", "open", "close"), calls);
    }

    @Test
    public void smoothCheckBoxTogglesWhenEnabledAndReportsEachSetChecked() {
        SmoothCheckBox checkBox = new SmoothCheckBox(activity);
        final List<Boolean> calls = new ArrayList<>();
        checkBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox box, boolean isChecked) {
                calls.add(isChecked);
            }
        });
        // A real touch rather than performClick, so the box's own touch handling decides whether
        // it toggles.
        tap(checkBox);
        assertTrue(checkBox.isChecked());
        // The cart's select-all sets the same state again and still hears of it.
        checkBox.setChecked(true);
        assertEquals(Arrays.asList(true, true), calls);

        // Disabled (a coupon row's box only shows state): a tap changes nothing.
        checkBox.setEnabled(false);
        tap(checkBox);
        assertTrue(checkBox.isChecked());
        assertEquals(2, calls.size());
    }

    /**
     * The view is attached at 60x60 only on the first tap. Idling before the touch lays it out,
     * and idling after runs the click that ACTION_UP posts, so the listener has fired before the
     * caller checks.
     */
    private void tap(View view) {
        if (view.getParent() == null) {
            activity.setContentView(view, new ViewGroup.LayoutParams(60, 60));
        }
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // The point (5, 5) lies inside the 60x60 bounds.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
