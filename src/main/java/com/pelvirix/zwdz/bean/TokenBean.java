/*
 * Refreshes the login token. fromServer performs a blocking GET with the stored refresh token,
 * signature and current token and returns the raw okhttp3 Response; the caller then passes the
 * body text to syncParse. On success syncParse copies the new token, timestamp and noncestr into
 * the shared LoginBean and calls save on it, so later requests that read LoginBean use the
 * refreshed values.
 */
package com.pelvirix.zwdz.bean;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

import okhttp3.Response;

public class TokenBean extends BaseBean {
    private static final String REFRESH_TOKEN_URL = "http://m.shop.example/capi/v2/refreshToken";

    private String token;
    private String timestamp;
    private String noncestr;

    public static BaseBean syncParse(String response) {
        TokenBean tokenBean = new Gson().fromJson(response, TokenBean.class);
        if (tokenBean.isSuccess()) {
            LoginBean loginBean = LoginBean.getInstance();
            loginBean.setNoncestr(tokenBean.getNoncestr());
            loginBean.setToken(tokenBean.getToken());
            loginBean.setTimestamp(tokenBean.getTimestamp());
            loginBean.save();
        }
        return tokenBean;
    }

    /**
     * Blocks the calling thread until the reply arrives and throws IOException on network failure.
     * The caller receives the Response and is responsible for reading and closing it.
     */
    public static Response fromServer(Object tag) throws IOException {
        return OkHttpUtils
                .get()
                .addParams("refreshToken", LoginBean.getInstance().getRefreshToken())
                .addParams("signature", LoginBean.getInstance().getSignature())
                .addParams("token", LoginBean.getInstance().getToken())
                .url(REFRESH_TOKEN_URL)
                .tag(tag)
                .build()
                .execute();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }
}
