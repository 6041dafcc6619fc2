/*
 * Passes debug and error messages to android.util.Log, under the caller's tag or, for the
 * one-argument error method, under the shared tag "zwdz".
 */
package com.pelvirix.zwdz.util;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log. Messages may be null (e.g. a Throwable's message); they are
 * logged as "null" instead of making Log throw.
 */
public class Logger {
    private static final String TAG = "zwdz";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
