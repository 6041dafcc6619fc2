/*
 * Reports a new status for one notification with a PUT. The user is identified by login token and
 * signature, or by the push registration id when not logged in. fromServer picks the identity and
 * may defer the request until push registration finishes; put builds the query string and sends
 * it. syncParse maps the reply through Gson into the BaseBean fields.
 */
package com.pelvirix.zwdz.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.pelvirix.zwdz.application.App;

public class SetZWMsgUnreadBean extends BaseBean {
    private static final String MSG_LOGIN_URL = "http://m.shop.example/capi/v2/notification";
    private static final String MSG_NO_LOGIN_URL = "http://m.shop.example/capi/v2/doUpdateNotification";

    public static void fromServer(final String id, final String status, final Callback callback, final Object tag) {
        // Logged-in users are identified by token, others by their push device token
        if (App.isLogin()) {
            put(id, status, callback, tag, null);
        } else {
            if (PushAgent.getInstance(App.getContext()).isRegistered()) {
                put(id, status, callback, tag, UmengRegistrar.getRegistrationId(App.getContext()));
            } else {
                // When the device is not yet registered, put runs only from the registration
                // callback, so callback fires later, or never if registration does not report
                // back.
                PushAgent.getInstance(App.getContext()).enable(new IUmengRegisterCallback() {
                    @Override
                    public void onRegistered(String registrationId) {
                        put(id, status, callback, tag, registrationId);
                    }
                });
            }
        }
    }

    static void put(String id, String status, Callback callback, Object tag, String deviceToken) {
        StringBuilder builder = new StringBuilder();
        // A null or empty deviceToken selects the login URL with token and signature. Both
        // branches add the leading "?", which the "&id" part below relies on. Example: id "42",
        // status "3" and deviceToken "abc" give the no-login URL followed by
        // ?deviceToken=abc&id=42&status=3.
        if (TextUtils.isEmpty(deviceToken)) {
            builder.append(MSG_LOGIN_URL)
                    .append("?token=" + LoginBean.getInstance().getToken())
                    .append("&signature=" + LoginBean.getInstance().getSignature());
        } else {
            builder.append(MSG_NO_LOGIN_URL)
                    .append("?deviceToken=" + deviceToken);
        }
        builder.append("&id=" + id)
                .append("&status=" + status);
        OkHttpUtils
                .put()
                .requestBody("1")
                .url(builder.toString())
                .tag(tag)
                .build()
                .execute(callback);
    }

    public static Object syncParse(String response) {
        return new Gson().fromJson(response, SetZWMsgUnreadBean.class);
    }
}
