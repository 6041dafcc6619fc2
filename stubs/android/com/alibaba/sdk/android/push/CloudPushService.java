/*
 * Stand-in for the Aliyun push SDK (not served). No push server is reached: register gives the
 * device a random id kept in the app's preferences, and bindAccount records the account locally.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class CloudPushService {
    private static final String PREFS = "cloud_push";
    private final Context context;

    public CloudPushService(Context context) {
        this.context = context.getApplicationContext();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The context argument is ignored, and the callback only ever hears success, receiving the
     * stored device id.
     */
    public void register(Context context, CommonCallback callback) {
        String id = getDeviceId();
        if (callback != null) {
            callback.onSuccess(id);
        }
    }

    public String getDeviceId() {
        String id = prefs().getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs().edit().putString("device_id", id).apply();
        }
        return id;
    }

    public void bindAccount(String account, CommonCallback callback) {
        if (account == null || account.isEmpty()) {
            if (callback != null) {
                callback.onFailed("invalid_account", "account is empty");
            }
            return;
        }
        prefs().edit().putString("account", account).apply();
        if (callback != null) {
            callback.onSuccess(account);
        }
    }
}
