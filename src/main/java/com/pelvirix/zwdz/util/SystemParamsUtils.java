/*
 * Reads the device's Android id from secure settings on every call, with no caching, giving the
 * empty string in place of null.
 */
package com.pelvirix.zwdz.util;

import android.content.Context;
import android.provider.Settings;

public class SystemParamsUtils {

    /**
     * The device's Android id, sent with login, register and password reset. "" when the device
     * has none (Robolectric's default), because the request's field map refuses null values.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
