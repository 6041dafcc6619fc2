/*
 * Loads pages of notifications for the message list and models each entry's read state. fromServer
 * decides how the user is identified: with a login, the request carries token and signature;
 * otherwise it carries the push registration id, waiting for registration to finish if needed.
 * loadData assembles the GET and queues it with the callback, and syncParse maps the reply's list
 * with Gson. Each ListEntity's status is compared against the UNREAD and READED strings.
 */
package com.pelvirix.zwdz.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.util.AppUtils;

import java.util.List;

public class ZWMsgBean extends BaseBean {
    private static final String MSG_LOGIN_URL = "http://m.shop.example/capi/v2/notification";
    private static final String MSG_NO_LOGIN_URL = "http://m.shop.example/capi/v2/getNotificationList";
    public static final int PAGE_SIZE = 15;

    /**
     * Status strings compared with each entry's status field. ListEntity only ever sets these two,
     * and isNotRead returns false for any value other than UNREAD, including null.
     */
    public static final String UNREAD = "1";
    public static final String READED = "3";

    private List<ListEntity> list;

    public static void fromServer(final int page, final Callback callback, final Object tag) {
        // Logged-in users are identified by token, others by their push device token
        if (App.isLogin()) {
            loadData(page, callback, tag, null);
        } else {
            if (PushAgent.getInstance(App.getContext()).isRegistered()) {
                loadData(page, callback, tag, UmengRegistrar.getRegistrationId(App.getContext()));
            } else {
                // Without registration the load runs only from the registration callback, so the
                // page arrives later, or never if registration does not report back.
                PushAgent.getInstance(App.getContext()).enable(new IUmengRegisterCallback() {
                    @Override
                    public void onRegistered(String registrationId) {
                        loadData(page, callback, tag, registrationId);
                    }
                });
            }
        }
    }

    static void loadData(int page, Callback callback, Object tag, String deviceToken) {
        GetBuilder builder = OkHttpUtils.get();
        // A null or empty deviceToken picks the token branch. The calls in each branch configure
        // the same builder object, which the shared part below then extends.
        if (TextUtils.isEmpty(deviceToken)) {
            builder.addParams("token", LoginBean.getInstance().getToken())
            .addParams("signature", LoginBean.getInstance().getSignature())
            .url(MSG_LOGIN_URL);
        } else {
            builder.addParams("deviceToken", deviceToken)
            .url(MSG_NO_LOGIN_URL);
        }
        // Example: page 2 adds page=2 and pageSize=15. pushTime is the last push time from
        // AppUtils, read when the request is built.
        builder.addParams("page", String.valueOf(page))
        .addParams("pageSize", String.valueOf(PAGE_SIZE))
        .addParams("pushTime", String.valueOf(AppUtils.getLastPushTime(App.getContext())))
        .tag(tag)
        .build()
        .execute(callback);
    }

    public static Object syncParse(String response) {
        return new Gson().fromJson(response, ZWMsgBean.class);
    }

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public static class ListEntity {
        private String id;
        private String title;
        private String desc;
        private String pushTime;
        private String url;

        private String status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getPushTime() {
            return pushTime;
        }

        public void setPushTime(String pushTime) {
            this.pushTime = pushTime;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Changes only this in-memory entry; nothing is sent to the server.
         */
        public void setReaded() {
            setStatus(READED);
        }

        public void setUnRead() {
            setStatus(UNREAD);
        }

        /**
         * TextUtils.equals accepts null, so an entry with no status reports false.
         */
        public boolean isNotRead() {
            return TextUtils.equals(status, UNREAD);
        }
    }
}
