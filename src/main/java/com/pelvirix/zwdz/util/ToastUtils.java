/*
 * Shows short or long toasts from a string resource or from plain text, always through
 * App.getContext.
 */
package com.pelvirix.zwdz.util;

import android.widget.Toast;

import com.pelvirix.zwdz.application.App;

/**
 * Toasts on the application context, so a caller needs no Context of its own.
 */
public class ToastUtils {

    public static void showShort(int resId) {
        Toast.makeText(App.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(int resId) {
        Toast.makeText(App.getContext(), resId, Toast.LENGTH_LONG).show();
    }

    /**
     * Each call makes a new Toast, so calls in quick succession are shown one after another.
     */
    public static void showShortText(String text) {
        Toast.makeText(App.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
