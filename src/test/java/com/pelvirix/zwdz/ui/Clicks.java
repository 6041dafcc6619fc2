/*
 * Performs a view click after reopening the ButterKnife debounce gate by reflection. The Activity
 * overload looks up the view by id and hands it to the View overload, so both paths reopen the
 * gate.
 */
package com.pelvirix.zwdz.ui;

import android.app.Activity;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

/**
 * Clicks for the screen tests. ButterKnife's click listeners take no click until the main looper
 * has run after the one before; a test that ends on a click leaves them shut for the next test,
 * since each test gets a fresh looper. The click opens them first.
 */
public final class Clicks {

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void click(View view) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, which is why the target is null. Reopening it before every
            // click means no test depends on how the one before it ended.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test at once instead of letting the click
            // be dropped silently.
            throw new AssertionError(e);
        }
        view.performClick();
    }

    private Clicks() {
    }
}
