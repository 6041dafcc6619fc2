/*
 * Every touch that reaches onTouchEvent goes to one GestureDetector, and that detector's listener
 * posts the events. The only state is canFling, which setCanFling switches; it gates flings only,
 * never taps.
 */
package com.pelvirix.zwdz.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.pelvirix.zwdz.rx.RxBus;

/**
 * The designer's stage. Touches its children leave alone come here: a tap posts a ClickEvent on
 * RxBus, and, while flinging is allowed, a sideways fling posts a ChangeColorEvent (mode 0 for a
 * fling to the left, which asks for the next colour; 1 for a fling to the right, the previous).
 */
public class FlingRelativeLayout extends RelativeLayout {
    private final GestureDetector gestureDetector;
    private boolean canFling = true;

    public FlingRelativeLayout(Context context) {
        this(context, null);
    }

    public FlingRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlingRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what lets the detector receive the rest of the
                // gesture; returning false here would leave no later events for tap or fling
                // detection.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Posted on every single tap, whether or not flinging is allowed.
                RxBus.getInstance().post(new ClickEvent());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Mostly sideways flings only; a vertical one changes nothing.
                if (canFling && e1 != null && Math.abs(velocityX) > Math.abs(velocityY)) {
                    // Example: velocityX -1200 with velocityY 300 gives mode 0, while velocityX
                    // 800 with velocityY 100 gives mode 1.
                    RxBus.getInstance().post(new ChangeColorEvent(velocityX < 0 ? 0 : 1));
                    return true;
                }
                // Returning false reports the gesture as not handled.
                return false;
            }
        });
    }

    public void setCanFling(boolean canFling) {
        this.canFling = canFling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result decides whether this layout keeps receiving the event stream.
        return gestureDetector.onTouchEvent(event);
    }

    public static class ClickEvent {
    }

    public static class ChangeColorEvent {
        /**
         * 0: next colour, 1: previous colour.
         */
        public final int mode;

        public ChangeColorEvent(int mode) {
            this.mode = mode;
        }
    }
}
