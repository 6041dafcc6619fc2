/*
 * Adds one plain view to the window's decor view, at the top and as tall as the system status bar,
 * and sets that view's visibility and background colour. The constructor adds it only when the
 * window already has the translucent status flag. Otherwise the view stays null and both setters
 * do nothing.
 */
package com.pelvirix.zwdz.util;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Colours the area behind a translucent status bar (FLAG_TRANSLUCENT_STATUS, set before this is
 * made) with a view of the status bar's height laid over the top of the window's decor view.
 */
public class SystemBarTintManager {

    private View statusBarTintView;

    public SystemBarTintManager(Activity activity) {
        Window window = activity.getWindow();
        boolean translucent = (window.getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        if (translucent) {
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            statusBarTintView = new View(activity);
            // The decor view is a FrameLayout, so FrameLayout params with gravity TOP pin the view
            // to the window's top edge.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity.getResources()));
            params.gravity = Gravity.TOP;
            statusBarTintView.setLayoutParams(params);
            statusBarTintView.setVisibility(View.GONE);
            // Added last, the view is drawn over the content that lies under the status bar.
            decorView.addView(statusBarTintView);
        }
    }

    /**
     * Shows or hides the tint; it starts hidden. Does nothing when the status bar is not
     * translucent.
     */
    public void setStatusBarTintEnabled(boolean enabled) {
        if (statusBarTintView != null) {
            statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setStatusBarTintColor(int color) {
        if (statusBarTintView != null) {
            statusBarTintView.setBackgroundColor(color);
        }
    }

    private static int getStatusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // The height is the platform's own status_bar_height dimen. getIdentifier gives 0 when it
        // is absent, and the tint then has no height.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
