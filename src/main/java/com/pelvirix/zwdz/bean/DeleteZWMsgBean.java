/*
 * Deletes a notification by id, choosing how the caller is identified. A signed-in user is
 * identified by LoginBean's token and signature, anyone else by the Umeng push device token.
 * fromServer picks the route and, if the device is not yet registered for push, holds the request
 * until registration supplies a token. delete builds the URL for either route and sends the
 * request.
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

public class DeleteZWMsgBean extends BaseBean {
    private static final String MSG_LOGIN_URL = "http://m.shop.example/capi/v2/notification";
    private static final String MSG_NO_LOGIN_URL = "http://m.shop.example/capi/v2/doDeleteNotification";

    public static void fromServer(final String id, final Callback callback, final Object tag) {
        if (App.isLoggedIn()) {
            delete(id, callback, tag, null);
        } else {
            if (PushAgent.getInstance(App.getContext()).isRegistered()) {
                delete(id, callback, tag, UmengRegistrar.getRegistrationId(App.getContext()));
            } else {
                // Registration runs asynchronously, and the request goes out only from
                // onRegistered, so the caller's callback fires after registration completes, or
                // never if it does not.
                PushAgent.getInstance(App.getContext()).enable(new IUmengRegisterCallback() {
                    @Override
                    public void onRegistered(String s) {
                        delete(id, callback, tag, s);
                    }
                });
            }
        }
    }

    /**
     * The route is chosen by deviceToken alone, not by login state.
     */
    static void delete(String id, Callback callback, Object tag, String deviceToken) {
        StringBuilder url = new StringBuilder();
        // A null or empty deviceToken selects the signed-in endpoint, so a registration that hands
        // back an empty token also ends up sending the login token and signature.
        if (TextUtils.isEmpty(deviceToken)) {
            url.append(MSG_LOGIN_URL)
                    .append("?token=" + LoginBean.getInstance().getToken())
                    .append("&signature=" + LoginBean.getInstance().getSignature())
                    .append("&id=" + id);
        } else {
            url.append(MSG_NO_LOGIN_URL)
                    .append("?deviceToken=" + deviceToken)
                    .append("&id=" + id);
        }
        OkHttpUtils.delete()
                .url(url.toString())
                .tag(tag)
                .build()
                .execute(callback);
    }

    /**
     * Gson errors on a malformed reply are not caught here.
     */
    public static Object syncParse(String response) {
        Gson gson = new Gson();
        DeleteZWMsgBean bean = gson.fromJson(response, DeleteZWMsgBean.class);
        return bean;
    }
}
