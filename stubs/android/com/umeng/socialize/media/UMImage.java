/*
 * Stand-in for the Umeng share SDK (not served): an image attached to a share, given by its URL or
 * by a drawable resource.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;
    private final int resId;

    /**
     * Only stores the source, whereas the SDK also loads the image.
     */
    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
    }
}
