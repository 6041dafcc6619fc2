/*
 * Stand-in for the Umeng social sign-in (not served): how a sign-in with a platform reports back.
 * On completion data holds the platform's access_token and openid (uid for Weibo).
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
