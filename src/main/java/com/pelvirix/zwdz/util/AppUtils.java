/*
 * Reads the app's own PackageInfo afresh on each call and returns one field of it: the version
 * code, the version name or the first-install time. All three go through getPackageInfo, which
 * turns the checked lookup failure into an unchecked exception, so callers need no try block.
 */
package com.pelvirix.zwdz.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Facts about the installed package.
 */
public class AppUtils {

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /**
     * Time in milliseconds the app was first installed. Messages pushed before it are not the
     * user's, so the message list asks only for later ones.
     */
    public static long getPushTime(Context context) {
        return getPackageInfo(context).firstInstallTime;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for no optional sections; the version fields and the install time are
            // filled regardless.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed while it runs.
            throw new IllegalStateException(e);
        }
    }
}
