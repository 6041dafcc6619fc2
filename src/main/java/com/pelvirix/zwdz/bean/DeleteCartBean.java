/*
 * Removes one cart line by id with a DELETE request signed with LoginBean's token and signature.
 * syncParse maps the reply onto a plain BaseBean, so only the shared status fields come back.
 */
package com.pelvirix.zwdz.bean;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

public class DeleteCartBean extends BaseBean {
    private static final String CART_ITEM_URL = "http://m.shop.example/capi/v2/cartItem";
    public static void fromServer(String id,Callback callback, Object tag){
        OkHttpUtils.delete()
                .url(CART_ITEM_URL + "?token=" + LoginBean.getInstance().getToken()
                        + "&signature=" + LoginBean.getInstance().getSignature()
                        + "&id=" + id)
                .tag(tag)
                .build()
                .execute(callback);
    }

    public static Object syncParse(String response) {
        Gson gson = new Gson();
        BaseBean bean = gson.fromJson(response, BaseBean.class);
        return bean;
    }
}
