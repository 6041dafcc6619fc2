/*
 * Fetches share text and a link, which Gson maps into two titles (wxTitle, wbTitle) plus a URL.
 * fromServer sends a GET with no parameters and hands the reply to the callback; syncParse does
 * the mapping.
 */
package com.pelvirix.zwdz.bean;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

public class ShareBean extends BaseBean {
    private static final String SHARE_URL = "http://m.shop.example/capi/v2/getEndProductShareInfo";

    private String wxTitle;
    private String wbTitle;
    private String url;

    public static void fromServer(Callback callback, Object tag) {
        OkHttpUtils.get().url(SHARE_URL).tag(tag).build().execute(callback);
    }


    public static Object syncParse(String response) {
        return new Gson().fromJson(response, ShareBean.class);
    }

    public String getWxTitle() {
        return wxTitle;
    }

    public void setWxTitle(String wxTitle) {
        this.wxTitle = wxTitle;
    }

    public String getWbTitle() {
        return wbTitle;
    }

    public void setWbTitle(String wbTitle) {
        this.wbTitle = wbTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
