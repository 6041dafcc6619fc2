/*
 * Loads the logged-in user's profile summary: name, avatar and three counts, all mapped from the
 * reply by Gson. fromServer sends a GET whose token and signature come from the shared LoginBean,
 * and the reply reaches syncParse through the callback.
 */
package com.pelvirix.zwdz.bean;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

public class UserInfoBean extends BaseBean {
    private static final String CART_ITEM_URL = "http://m.shop.example/capi/v2/userInfo";

    private String name;
    private String avatar;
    /**
     * The counts stay 0 when the reply omits them, because Gson leaves unmapped int fields at
     * their initial value.
     */
    private int couponCnt;
    private int orderCnt;
    private int addressCnt;

    public static void fromServer(Callback callback, Object tag) {
        // Token and signature are read from LoginBean when the URL is built, so a token refresh
        // that happens afterwards does not change this request.
        OkHttpUtils.get()
                .url(CART_ITEM_URL + "?token=" + LoginBean.getInstance().getToken() + "&signature=" + LoginBean.getInstance().getSignature())
                .tag(tag)
                .build()
                .execute(callback);
    }

    public static Object syncParse(String response) {
        return new Gson().fromJson(response, UserInfoBean.class);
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

    public int getCouponCnt() {
        return couponCnt;
    }

    public void setCouponCnt(int couponCnt) {
        this.couponCnt = couponCnt;
    }

    public int getOrderCnt() {
        return orderCnt;
    }

    public void setOrderCnt(int orderCnt) {
        this.orderCnt = orderCnt;
    }

    public int getAddressCnt() {
        return addressCnt;
    }

    public void setAddressCnt(int addressCnt) {
        this.addressCnt = addressCnt;
    }
}
