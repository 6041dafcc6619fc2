/*
 * Deletes a coupon with a DELETE request signed with LoginBean's token and signature. syncParse
 * maps the reply onto a DeleteCouponBean with Gson and returns it.
 */
package com.pelvirix.zwdz.bean;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

public class DeleteCouponBean extends BaseBean {
    private static final String DEL_COUPON_URL = "http://m.shop.example/capi/v2/coupon";

    public static void fromServer(String couponId, Callback callback, Object tag) {
        OkHttpUtils.delete()
                .url(DEL_COUPON_URL + "?token=" + LoginBean.getInstance().getToken()
                        + "&signature=" + LoginBean.getInstance().getSignature()
                        + "&code=" + couponId)
                .tag(tag)
                .build()
                .execute(callback);
    }

    public static Object syncParse(String response) {
        Gson gson = new Gson();
        BaseBean bean = gson.fromJson(response, DeleteCouponBean.class);
        return bean;
    }


}
