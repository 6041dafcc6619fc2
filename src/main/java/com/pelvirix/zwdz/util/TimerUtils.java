/*
 * Each step is the same Runnable, reposted on a Handler bound to the main looper, so callbacks run
 * on the main thread and at most one step is pending. setDuration takes effect at the next start,
 * while the callback is read at every step.
 */
package com.pelvirix.zwdz.util;

import android.content.Context;
import android.os.Handler;

/**
 * A countdown of whole seconds on the main thread. After start, every period the remaining count
 * drops by one and onTick gets it; when it reaches 0, onFinish is called instead. For example, a
 * duration of 3 gives onTick(2), onTick(1), onFinish().
 */
public class TimerUtils {

    public interface OnTimerCallBack {
        void onFinish();

        void onTick(int seconds);
    }

    private final Handler handler;
    private int duration;
    private int remaining;
    private long period;
    private OnTimerCallBack callBack;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The count drops before it is reported, so a duration of 1 gives onFinish at the
            // first step with no tick, and 0 or less also ends at once.
            remaining--;
            if (remaining > 0) {
                if (callBack != null) {
                    callBack.onTick(remaining);
                }
                handler.postDelayed(this, period);
            } else if (callBack != null) {
                callBack.onFinish();
            }
        }
    };

    public TimerUtils(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void setDuration(int seconds) {
        this.duration = seconds;
    }

    public void setCallBack(OnTimerCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Starts the countdown from the full duration; the first step comes after delay ms, the next
     * ones every period ms. A countdown already running starts over.
     */
    public void start(long delay, long period) {
        // Removing the pending step first keeps a second start from running two chains at once.
        stop();
        this.period = period;
        this.remaining = duration;
        handler.postDelayed(tick, delay);
    }

    public void stop() {
        // Stopping cancels the pending step only: onFinish is not called and remaining keeps its
        // value.
        handler.removeCallbacks(tick);
    }
}
