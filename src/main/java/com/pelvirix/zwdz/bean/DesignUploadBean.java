/*
 * Posts an order design as a JSON string body and maps the reply onto id and totalQty with Gson.
 * The caller builds the JSON content, and token and signature travel in the query string.
 */
package com.pelvirix.zwdz.bean;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

/**
 * @Description: 上传订单数据
 */
public class DesignUploadBean extends BaseBean {

    private String id;
    private String totalQty;

    public static final String DESIGN_UPLOAD_URL = "http://m.shop.example/capi/v2/product";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTotalQty() {
        return totalQty;
    }

    public void setTotalQty(String totalQty) {
        this.totalQty = totalQty;
    }

    /**
     * content is sent verbatim with an explicit JSON content type. A logged-in LoginBean is
     * required because its token and signature are read here.
     */
    public static void fromServer(String content, Callback callback, Object tag) {
        OkHttpUtils.postString()
                .content(content)
                .addHeader("Content-Type", "application/json;charset=utf-8")
                .url(DESIGN_UPLOAD_URL + "?token=" + LoginBean.getInstance().getToken() +
                        "&signature=" + LoginBean.getInstance().getSignature())
                .tag(tag)
                .build()
                .execute(callback);
    }

    /**
     * Gson fills id, totalQty and the base fields by matching key names. The result is returned as
     * Object, so the caller casts it.
     */
    public static Object syncParse(String result) {
        Gson gson = new Gson();
        return gson.fromJson(result, DesignUploadBean.class);
    }
}
