/*
 * Runs a countdown for a discount window and reports when it expires. The start intent's action
 * picks whether the begin or the end time is being counted, and EXTRA_TIME gives the remaining
 * seconds. When a countdown finishes, the matching field of the DiscountModel singleton is reset
 * to 0, a DiscountEvent is posted on RxBus (true for begin, false for end), and the service stops
 * itself. Each new start command cancels any running countdown first, and onDestroy cancels it as
 * well.
 */
package com.pelvirix.zwdz.service;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.pelvirix.zwdz.model.DiscountModel;
import com.pelvirix.zwdz.rx.RxBus;
import com.pelvirix.zwdz.ui.main.DiscountEvent;
import com.pelvirix.zwdz.util.Logger;

public class DiscountTimerService extends Service {


    public static final String TAG = "DiscountTimerService";
    /**
     * Actions for the two countdown kinds. Any other action with a positive time starts nothing
     * and does not stop the service.
     */
    public final static String ACTION_BEGIN = "com.zwdz.ranwu.begin";
    public final static String ACTION_END = "com.zwdz.ranwu.end";
    public final static String EXTRA_TIME = "time";
    private CountDownTimer countDownTimer;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d(TAG, "onCreate: ");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.d(TAG, "onStartCommand: ");
        if (intent != null) {
            String action = intent.getAction();
            long time = intent.getLongExtra(EXTRA_TIME, 0L);
            // A missing or non-positive time leaves nothing to count, so the service stops at
            // once; for example, an intent without EXTRA_TIME reads the 0L default.
            if (time > 0) {
                if (action.equals(ACTION_BEGIN)) {
                    startBeginCountdown(time);
                } else if (action.equals(ACTION_END)) {
                    startEndCountdown(time);
                }
            } else {
                stopSelf();
            }
        } else {
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }


    private void startBeginCountdown(long time) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        Logger.e(TAG, "begin time=" + time);
        // Seconds are converted to milliseconds, with one tick per second. For example, time 90
        // gives a 90000 ms timer whose ticks only log the time remaining.
        countDownTimer = new CountDownTimer(time * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                Logger.e(TAG, "begin finished time=" + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                DiscountModel.getInstance().setBegin(0L);
                RxBus.getInstance().post(new DiscountEvent(true));
                stopSelf();
            }
        };
        countDownTimer.start();
    }

    private void startEndCountdown(long time) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        Logger.e(TAG, "end time=" + time);
        // Mirrors startBeginCountdown, but on finish it clears the end time and posts a
        // DiscountEvent of false.
        countDownTimer = new CountDownTimer(time * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                Logger.e(TAG, "end finished time=" + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                DiscountModel.getInstance().setEnd(0L);
                RxBus.getInstance().post(new DiscountEvent(false));
                stopSelf();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        Logger.d(TAG, "onDestroy: ");
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
