/*
 * Stand-in for the naturs status-bar helper library (not served): colours the status bar of an
 * activity and chooses whether the content is laid out below it or behind it.
 */
package me.naturs.library.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class StatusBarHelper {
    private final Activity activity;
    private final int level;
    private final int mode;

    /**
     * @param level the lowest API level class to act on (1: KitKat and up)
     * @param mode  how the bar is drawn, kept for the callers; colour and fitting come from the setters
     */
    public StatusBarHelper(Activity activity, int level, int mode) {
        this.activity = activity;
        this.level = level;
        this.mode = mode;
    }

    public void setColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /**
     * true lays the content out below the status bar, false lets it run behind the bar.
     */
    public void setFitsSystemWindows(boolean fits) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View root = content == null ? null : content.getChildAt(0);
        if (root != null) {
            root.setFitsSystemWindows(fits);
            root.requestApplyInsets();
        }
    }
}
