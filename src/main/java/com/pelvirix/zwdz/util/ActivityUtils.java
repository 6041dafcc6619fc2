/*
 * Tracks live activities in a static list and offers two app-wide actions: finishing every tracked
 * activity at once, and closing one activity's soft keyboard. The list changes only through
 * addActivity and removeActivity, so exitApp reaches exactly the activities registered and not yet
 * removed. The list holds strong references, so an activity stays reachable until removeActivity
 * is called for it.
 */
package com.pelvirix.zwdz.util;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are alive (BaseActivity adds itself in onCreate and removes itself in
 * onDestroy), so the app can be left from any screen.
 */
public class ActivityUtils {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        // Removal goes by equals, which for Activity is identity; removing one that is not in the
        // list does nothing.
        activities.remove(activity);
    }

    /**
     * Finishes every live activity, the newest first.
     */
    public static void exitApp() {
        // A copy, because each finished activity removes itself from the list in onDestroy.
        List<Activity> alive = new ArrayList<>(activities);
        // Walking from the end finishes the most recently added activity first. Activities already
        // finishing are skipped, so finish is not called on them twice.
        for (int i = alive.size() - 1; i >= 0; i--) {
            if (!alive.get(i).isFinishing()) {
                alive.get(i).finish();
            }
        }
    }

    public static void hideSoftInput(Activity activity, InputMethodManager inputMethodManager) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view the decor view stands in: any view of the window carries the
            // same window token, which is all hideSoftInputFromWindow needs.
            view = activity.getWindow().getDecorView();
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
