/*
 * Stand-in for the Umeng share SDK (not served). The share service is not rebuilt and no
 * platform client is reachable, so share() reports to the callback that the platform could not be
 * reached, as the real SDK does when the platform's app is missing.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {
    private final Activity activity;
    private ShareContent content;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setShareContent(ShareContent content) {
        this.content = content;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Only onError is ever called, and content and activity go unread, whereas the SDK builds the
     * share from them.
     */
    public void share() {
        if (callback != null) {
            callback.onError(platform, new Throwable(platform + " client is not available"));
        }
    }
}
