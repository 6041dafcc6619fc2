/*
 * Stand-in for the Umeng share SDK and its social sign-in (not served). The sign-in service is not
 * rebuilt and no platform client is reachable, so getPlatformInfo reports to the listener that the
 * platform could not be reached, as the real SDK does when the platform's app is missing.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    /** The action code a profile request reports with. */
    public static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    /** The activity the API was last got for; util/ShareHelper.release clears it by this name. */
    private Context b;

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        instance.b = context;
        return instance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onError(platform, ACTION_GET_PROFILE, new Throwable(platform + " client is not available"));
        }
    }

    /** No request of the stand-in waits on another activity, so no result is taken here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
