/*
 * Two stateless static helpers that read layout measurements: a view's bottom margin from its
 * layout params, and a RecyclerView's vertical scroll offset.
 */
package com.pelvirix.zwdz.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    /**
     * The view's bottom margin in px, or 0 when its layout params carry no margins.
     */
    public static int getBottomMargin(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only MarginLayoutParams have margin fields, so any other params type, or null, counts as
        // zero margin.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            return ((ViewGroup.MarginLayoutParams) params).bottomMargin;
        }
        return 0;
    }

    /**
     * How far the list is scrolled down from its top, in px.
     */
    public static int getScrollOffset(RecyclerView recyclerView) {
        return recyclerView.computeVerticalScrollOffset();
    }
}
