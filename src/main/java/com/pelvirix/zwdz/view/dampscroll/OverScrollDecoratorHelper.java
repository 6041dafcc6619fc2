/*
 * Installs a touch listener on a RecyclerView. When a drag pushes past the first or last item, the
 * listener shifts the whole view by translation instead of scrolling it, by a third of the
 * finger's travel, and on release it animates the translation back to zero. Its three fields
 * persist across a gesture. It returns false for ordinary moves, so the list still scrolls itself,
 * and returns true only while it holds an offset.
 */
package com.pelvirix.zwdz.view.dampscroll;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

/**
 * Gives a list a damped over-scroll: dragged on past its start or end, the list follows the
 * finger at DAMPING of its speed, and springs back when let go. It replaces the edge glow.
 */
public class OverScrollDecoratorHelper {
    public static final int ORIENTATION_VERTICAL = 0;
    public static final int ORIENTATION_HORIZONTAL = 1;
    private static final float DAMPING = 1 / 3f;
    private static final long BOUNCE_BACK_MS = 200;

    public static void setUpOverScroll(final RecyclerView recyclerView, final int orientation) {
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            private float lastPosition;
            private boolean tracking;
            private float offset;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean horizontal = orientation == ORIENTATION_HORIZONTAL;
                // Raw screen coordinates are used because the view itself moves under the
                // translation; view-relative coordinates would shift with it and feed back into
                // delta.
                float position = horizontal ? event.getRawX() : event.getRawY();
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        lastPosition = position;
                        tracking = true;
                        offset = 0;
                        // Returning false lets the list handle the down as usual and start its own
                        // scroll tracking.
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        if (!tracking) {
                            // The list got no ACTION_DOWN (a child took it): start from here.
                            lastPosition = position;
                            tracking = true;
                        }
                        float delta = position - lastPosition;
                        lastPosition = position;
                        // canScroll with -1 being false means the list cannot move back any
                        // further, so it sits at its start; with 1 it sits at its end.
                        boolean atStart = horizontal ? !v.canScrollHorizontally(-1) : !v.canScrollVertically(-1);
                        boolean atEnd = horizontal ? !v.canScrollHorizontally(1) : !v.canScrollVertically(1);
                        // Once an offset exists, every move adjusts it, including moves back
                        // toward the edge, so the list is pushed back to rest before it scrolls
                        // normally again. For example, delta +30 at the start gives offset 10.
                        if (offset != 0 || (delta > 0 && atStart) || (delta < 0 && atEnd)) {
                            float newOffset = offset + delta * DAMPING;
                            // The list stays on the side of the edge it was pulled from.
                            if (offset > 0 && newOffset < 0 || offset < 0 && newOffset > 0) {
                                newOffset = 0;
                            }
                            offset = newOffset;
                            if (horizontal) {
                                v.setTranslationX(offset);
                            } else {
                                v.setTranslationY(offset);
                            }
                            // Consumes the move while the list is pulled, so it does not also
                            // scroll; once the offset is back at 0, the event reaches the list
                            // again.
                            return offset != 0;
                        }
                        return false;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        tracking = false;
                        if (offset != 0) {
                            offset = 0;
                            if (horizontal) {
                                v.animate().translationX(0).setDuration(BOUNCE_BACK_MS).start();
                            } else {
                                v.animate().translationY(0).setDuration(BOUNCE_BACK_MS).start();
                            }
                            // Consuming the up keeps it from the list's own handling while the
                            // bounce-back runs.
                            return true;
                        }
                        return false;
                }
                return false;
            }
        });
    }
}
