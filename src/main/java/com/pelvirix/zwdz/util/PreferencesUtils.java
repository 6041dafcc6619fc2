/*
 * Static wrappers that read and write typed values in the single SharedPreferences file named by
 * prefsName, opened in private mode on every call. Each put stores one key with apply(), which
 * updates the in-memory map at once and writes to disk in the background, so a following get in
 * the same process already sees the value. Each plain get delegates to its WithDefault variant
 * with a fixed fallback.
 */
package com.pelvirix.zwdz.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {
    private PreferencesUtils() {
        // Throwing here, rather than only hiding the constructor, also stops instantiation through
        // reflection; every member is static.
        throw new AssertionError();
    }

    /**
     * Public and non-final: reassigning it switches every later put and get to a different
     * preferences file, while values already written stay in the old file.
     */
    public static String prefsName = "ocustom";

    // 存取int值
    public static void putInt(Context context, String key, int value) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public static int getInt(Context context, String key) {
        // -1 doubles as "absent", so a stored -1 cannot be told apart from a missing key; use
        // getIntWithDefault when -1 is a real value.
        return getIntWithDefault(context, key, -1);
    }

    public static int getIntWithDefault(Context context, String key, int defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Reading a key that was stored with a different type, for example one written by putLong,
        // makes SharedPreferences throw ClassCastException instead of returning the default.
        return preferences.getInt(key, defaultValue);
    }

    // 存取String值
    public static void putString(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(key, value);
        edit.apply();
    }

    public static String getString(Context context, String key) {
        // A missing key yields null.
        return getStringWithDefault(context, key, null);
    }

    public static String getStringWithDefault(Context context, String key, String defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return preferences.getString(key, defaultValue);
    }


    // 存取long值
    public static void putLong(Context context, String key, long value) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putLong(key, value);
        edit.apply();
    }

    public static long getLong(Context context, String key) {
        // As with getInt, a stored -1 looks the same as a missing key.
        return getLongWithDefault(context, key, -1);
    }

    public static long getLongWithDefault(Context context, String key, long defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return preferences.getLong(key, defaultValue);
    }

    // 存取float值
    public static void putFloat(Context context, String key, float value) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putFloat(key, value);
        edit.apply();
    }

    public static float getFloat(Context context, String key) {
        // A stored -1f looks the same as a missing key.
        return getFloatWithDefault(context, key, -1f);
    }

    public static float getFloatWithDefault(Context context, String key, float defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return preferences.getFloat(key, defaultValue);
    }

    // 存取boolean值
    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing key and a stored false both return false.
        return getBooleanWithDefault(context, key, false);
    }

    public static boolean getBooleanWithDefault(Context context, String key, boolean defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defaultValue);
    }
}
