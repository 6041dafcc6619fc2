/*
 * Holds the signed-in user as a process-wide singleton, saved as JSON in shared preferences. It
 * also builds the signature that other request classes send with the token. getInstance restores
 * the user from preferences when the static field is empty and returns null if nothing is stored.
 * save makes this object the instance and writes it out, and logout clears both. getSignature
 * digests timestamp, nonce and device id once and caches the result in a static field.
 */
package com.pelvirix.zwdz.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.umeng.common.message.UmengMessageDeviceConfig;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.constant.MySharePreference;
import com.pelvirix.zwdz.util.Digest;

public class LoginBean extends TokenBean {
    public static final String LOGIN_URL = "http://m.shop.example/capi/v2/login";
    public static final String WX_LOGIN_URL = "http://m.shop.example/capi/v2/loginByWx";
    public static final String SINA_LOGIN_URL = "http://m.shop.example/capi/v2/loginBySina";
    public static final String QQ_LOGIN_URL = "http://m.shop.example/capi/v2/loginByQQ";
    public static final String NORMAL_REG_URL = "http://m.shop.example/capi/v2/register";
    public static final String DESIGNER_REG_URL = "http://m.shop.example/capi/v2/illustratorRegister";
    public static final String RESET_PWD_URL = "http://m.shop.example/capi/v2/resetPassword";

    private static LoginBean instance;
    /**
     * Static, so one value is shared by all instances. save resets it so that the next
     * getSignature call recomputes it from the new user's fields.
     */
    private static String signature;

    private String refreshToken;
    private String name;
    private String avatar;

    /**
     * 单例用户类
     */
    public static LoginBean getInstance() {
        // Stays null when preferences hold no user string or an empty one, so callers get null
        // until save runs.
        if (instance == null) {//当app死掉后，重新生成
            String s = MySharePreference.getUserInfo();
            if (!TextUtils.isEmpty(s))//存储了用户文件
                instance = new Gson().fromJson(s, LoginBean.class);
        }
        return instance;
    }

    public void save() {
        instance = this;
        // Cleared because the cached signature was derived from the previous user's timestamp and
        // nonce.
        signature = null;
        MySharePreference.saveUserInfo(new Gson().toJson(this));
    }

    public static void logout() {
        instance = null;
        MySharePreference.saveUserInfo(null);//清空shhredpreference的用户信息
    }

    public String getSignature() {
        if (signature == null) {//加密
            // The source string has the form "timestamp=T&noncestr=N&deviceId=D", where timestamp
            // and nonce come from the inherited getters. It is then passed to Digest.digest.
            String sourceSignString = "timestamp=" + getTimestamp() + "&noncestr=" + getNoncestr() + "&deviceId=" + UmengMessageDeviceConfig.getDeviceId(App.getContext());
            signature = Digest.digest(sourceSignString);
        }
        return signature;
    }

    /**
     * Gson fills refreshToken, name, avatar and the inherited fields by key name. The parsed
     * object is not stored until the caller calls save on it.
     */
    public static BaseBean syncParse(String result) {
        Gson gson = new Gson();
        return gson.fromJson(result, LoginBean.class);
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
