/*
 * Static conversions between screen units, and the price text. The dp methods share one
 * implementation, as do the two screen-width methods and the two price methods, so each group
 * gives the same result. formatPrice also feeds TextUtils, which adds the money sign and the
 * spans.
 */
package com.pelvirix.zwdz.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import java.math.BigDecimal;

/**
 * Unit conversions (dp, px, mm) and the plain price text used beside the money sign.
 */
public class SizeConvertUtil {

    public static int dpToPx(Context context, float dp) {
        // applyDimension multiplies by the display density and Math.round rounds half up: 16 dp at
        // density 1.5 gives 24 px, and 1 dp at 1.5 gives 2.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * Millimetres covered by px pixels across the screen, from the display's horizontal density.
     * For example, 320 px at 320 dpi is 25.4 mm.
     */
    public static float pxToMm(Context context, float px) {
        return px * 25.4f / context.getResources().getDisplayMetrics().xdpi;
    }

    /**
     * Width of the default display in pixels.
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getDisplayWidth(Context context) {
        return getScreenWidth(context);
    }

    /**
     * The price rounded half up to at most two decimals, without trailing zeros: 59 gives "59",
     * 59.5 gives "59.5", 59.456 gives "59.46". The float's shortest decimal form is rounded, so
     * 2.675f gives "2.68".
     */
    public static String formatPrice(float price) {
        // Float.toString is used instead of the float's exact binary value, so 0.1f starts as 0.1.
        // Large values in exponent form parse as well, and toPlainString prints 1.0E7f as
        // "10000000".
        BigDecimal value = new BigDecimal(Float.toString(price)).setScale(2, BigDecimal.ROUND_HALF_UP);
        if (value.signum() == 0) {
            // Every value that rounds to zero, such as 0.004 or -0.001, gives "0".
            return "0";
        }
        return value.stripTrailingZeros().toPlainString();
    }

    public static String toPriceString(float price) {
        return formatPrice(price);
    }
}
