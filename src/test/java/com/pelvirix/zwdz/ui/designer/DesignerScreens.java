/*
 * Helpers for the designer screen tests. prepare is called before a screen opens. waitFor polls a
 * condition while advancing the main looper's clock, so delayed posts and animations run. Between
 * rounds it also sleeps in real time so work on other threads can finish.
 */
package com.pelvirix.zwdz.ui.designer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.pelvirix.zwdz.ui.login.ScreenTestSupport;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Shared by the designer and saved-design screen tests: the state the app is in when those screens
 * open, and a wait that moves the main looper's clock (animations, delayed posts).
 */
public final class DesignerScreens {

    /** Call before opening a screen. */
    public static void prepare() {
        // The main screen has used Glide before these open; Glide's setup runs on the main thread.
        Glide.get(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper, its clock moving, until the condition holds (10 s at most). */
    public static void waitFor(ScreenTestSupport.Condition condition) {
        // The 10 s limit is wall time. Each round first advances the looper clock 50 ms, then
        // checks the condition. On timeout it returns without failing, so callers assert after
        // waiting.
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.holds()) {
                return;
            }
            try {
                // The real-time sleep gives worker threads and network callbacks time to progress,
                // which advancing the looper clock alone does not do.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    private DesignerScreens() {
    }
}
