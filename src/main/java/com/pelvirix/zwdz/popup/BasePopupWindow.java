/*
 * Holds a popup's inflated view for the popup's whole life, and builds a new PopupWindow around
 * that view each time buildPopupWindow is called. The animation style set beforehand is applied to
 * that window. dismiss closes only the window built last.
 */
package com.pelvirix.zwdz.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Base of the app's popups: inflates the popup's layout once and builds the PopupWindow that shows
 * it. The window is focusable and closes on a touch outside it.
 */
public class BasePopupWindow {
    private View contentView;
    /**
     * -1 means no style was set, and the window keeps its default animation.
     */
    private int animationStyle = -1;
    private PopupWindow popupWindow;

    public BasePopupWindow(Context context, int layoutId) {
        // Inflated without a parent, so the root's layout size is ignored. The width and height
        // passed to buildPopupWindow set the window's size.
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Applied to the window built next.
     */
    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    protected PopupWindow buildPopupWindow(int width, int height) {
        // Each call makes a new window and replaces the stored one, so an earlier window can no
        // longer be closed through dismiss. The true makes the window focusable.
        popupWindow = new PopupWindow(contentView, width, height, true);
        // A background is what lets a touch outside the window close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        if (animationStyle != -1) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        return popupWindow;
    }

    public void dismiss() {
        // Safe to call before any window is built or after it has closed. It then does nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
