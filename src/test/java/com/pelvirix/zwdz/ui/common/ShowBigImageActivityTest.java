/*
 * Checks the full-screen image viewer's two launchers. A plain host activity calls startAtPosition
 * or start, the intent that call fires is captured from the host's shadow, and a
 * ShowBigImageActivity is built from that intent. The pager's adapter count and current item are
 * then compared with the url array and the position asked for.
 */
package com.pelvirix.zwdz.ui.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The full-screen image pager opens at the asked position and pages through the images.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowBigImageActivityTest {

    @Test
    public void opensAtThePositionAndPages() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String[] urls = {"http://127.0.0.1:1/img/a.png", "http://127.0.0.1:1/img/b.png", "http://127.0.0.1:1/img/c.png"};

        // Position 2 is the last index of the three urls, the top of the valid range.
        ShowBigImageActivity.startAtPosition(host, urls, 2);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ShowBigImageActivity viewer = Robolectric.buildActivity(ShowBigImageActivity.class, intent).setup().get();

        assertEquals(3, viewer.viewPager.getAdapter().getCount());
        assertEquals(2, viewer.viewPager.getCurrentItem());
        // Paging backwards from 2 to 1 checks that the pager moves freely and is not pinned to its
        // start position.
        viewer.viewPager.setCurrentItem(1);
        assertEquals(1, viewer.viewPager.getCurrentItem());

        // start without a position opens at the first image, index 0.
        ShowBigImageActivity.start(host, urls);
        ShowBigImageActivity first = Robolectric.buildActivity(ShowBigImageActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals(0, first.viewPager.getCurrentItem());
    }
}
