/*
 * Reads the total number of items in the cart. fromServer sends a GET with token and signature as
 * parameters, and syncParse maps the reply with Gson onto totalQty and the base status fields.
 */
package com.pelvirix.zwdz.bean;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

/**
 * 获取购物车商品总数
 */
public class GetCartCountBean extends BaseBean {

    private static final String CART_COUNT_URL = "http://m.shop.example/capi/v2/cartTotalQty";

    /**
     * Kept as the String received; it is never parsed into a number here.
     */
    private String totalQty;

    public static void fromServer(Callback callback, Object tag) {
        OkHttpUtils.get()
                .addParams("token", LoginBean.getInstance().getToken())
                .addParams("signature", LoginBean.getInstance().getSignature())
                .url(CART_COUNT_URL)
                .tag(tag)
                .build()
                .execute(callback);
    }

    public static Object syncParse(String result) {
        Gson gson = new Gson();
        // Unlike the org.json parsers, nothing here catches errors, so malformed text throws out
        // of this method.
        return gson.fromJson(result, GetCartCountBean.class);
    }

    public String getTotalQty() {
        return totalQty;
    }

    public void setTotalQty(String totalQty) {
        this.totalQty = totalQty;
    }
}
