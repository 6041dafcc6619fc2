/*
 * Fetches the user's gift (hongbao). syncParse maps id and money with Gson, and hasGift treats the
 * id "0" as meaning none. GenerateOrderBean sends getId() as hongbao when no coupon is chosen.
 */
package com.pelvirix.zwdz.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.Serializable;

/**
 * 获取红包
 */
public class GiftBean extends BaseBean implements Serializable {
    private static final String GIFT_URL = "http://m.shop.example/capi/v2/giftHongbao";

    private String id;
    private float money;

    public static void fromServer(Callback callback, Object tag) {
        OkHttpUtils.get()
                .url(GIFT_URL + "?token=" + LoginBean.getInstance().getToken() +
                        "&signature=" + LoginBean.getInstance().getSignature())
                .tag(tag)
                .build()
                .execute(callback);
    }

    public static Object syncParse(String result) {
        Gson gson = new Gson();
        return gson.fromJson(result, GiftBean.class);
    }

    /**
     * 是否有红包
     */
    public boolean hasGift() {
        // Only the exact text "0" means no gift. A null id counts as having a gift, since
        // TextUtils.equals(null, "0") is false.
        return !TextUtils.equals(id, "0");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }
}
