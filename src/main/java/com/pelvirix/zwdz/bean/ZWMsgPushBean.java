/*
 * Parses a JSON message for a notification id and builds the detail page URL for it. When logged
 * in, the URL carries the login token and signature; otherwise it carries the push registration id
 * as read at the time of the call. Unlike the list and status requests, it never waits for
 * registration.
 */
package com.pelvirix.zwdz.bean;

import com.google.gson.Gson;
import com.umeng.message.UmengRegistrar;
import com.pelvirix.zwdz.application.App;

public class ZWMsgPushBean {
    private static final String MSG_DETAIL_URL = "http://m.shop.example/wx/v2/notificationDetail";
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String packageUrl() {
        StringBuilder builder = new StringBuilder();
        if (App.isLogin()) {
            builder.append(MSG_DETAIL_URL)
                    .append("?token=" + LoginBean.getInstance().getToken())
                    .append("&signature=" + LoginBean.getInstance().getSignature())
                    .append("&id=" + id);
        } else {
            String registrationId = UmengRegistrar.getRegistrationId(App.getContext());
            builder.append(MSG_DETAIL_URL)
                    .append("?deviceToken=" + registrationId)
                    .append("&id=" + id);
        }
        return builder.toString();
    }

    public static ZWMsgPushBean parse(String response) {
        return new Gson().fromJson(response, ZWMsgPushBean.class);
    }
}
