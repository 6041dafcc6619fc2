/*
 * Changes the user's display name with a PUT request and parses the reply with Gson into a
 * ChangeNickBean, whose name is the server's value. The new name travels in the query string next
 * to LoginBean's token and signature.
 */
package com.pelvirix.zwdz.bean;

import android.net.Uri;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

public class ChangeNickBean extends BaseBean {
    private static final String CHANGE_NICK_URL = "http://m.shop.example/capi/v2/customer";
    public static void fromServer(String name,Callback callback, Object tag){
        OkHttpUtils.put()
                .requestBody("1")
                .url(CHANGE_NICK_URL + "?token=" + LoginBean.getInstance().getToken()
                        + "&signature=" + LoginBean.getInstance().getSignature()+"&name="+Uri.encode(name))
                .tag(tag)
                .build()
                .execute(callback);
    }

    /**
     * Fields absent from the reply stay null, and malformed JSON throws out of this method.
     */
    public static Object syncParse(String response) {
        Gson gson = new Gson();
        ChangeNickBean bean = gson.fromJson(response, ChangeNickBean.class);
        return bean;
    }

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
