/*
 * Lets callers freeze and release vertical scrolling of a grid by flipping one flag. RecyclerView
 * asks canScrollVertically before each scroll, so a change applies from the next drag onward.
 */
package com.pelvirix.zwdz.weiget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * GridLayoutManager whose vertical scrolling can be switched off, e.g. while a popup is open on
 * one of its items.
 */
public class ScrollSetGridLayoutManager extends GridLayoutManager {
    private boolean scrollEnabled = true;

    public ScrollSetGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold, so the flag can only veto scrolling and never turns it on
        // where the grid itself refuses it.
        return scrollEnabled && super.canScrollVertically();
    }
}
