/*
 * Wraps one SwipeRefreshLayout and sends every spinner change through the layout's message queue.
 */
package com.pelvirix.zwdz.util;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Drives a SwipeRefreshLayout's spinner. setRefreshing(true) straight after the layout is inflated
 * shows nothing, because the layout has not been measured yet, so the change is posted to the
 * layout's queue and runs after its first layout pass.
 */
public class SwipeRefreshHelper {

    private final SwipeRefreshLayout refreshLayout;

    public SwipeRefreshHelper(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public void setRefreshing(final boolean refreshing) {
        // Each call posts its own runnable, and they run in the order posted, so true followed by
        // false leaves the spinner off.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(refreshing);
            }
        });
    }
}
