/*
 * Stand-in for the Umeng share SDK (not served): what a share carries.
 */
package com.umeng.socialize;

import com.umeng.socialize.media.UMImage;

public class ShareContent {
    public String mText;
    public String mTitle;
    public UMImage mMedia;
    public String mTargetUrl;
    public UMImage mExtra;
}
