/*
 * Loads one page of recommended product entries from a server endpoint chosen by the caller and
 * maps the reply's list field with Gson. fromServer only queues the GET, and the response text
 * later goes through syncParse.
 */
package com.pelvirix.zwdz.bean;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

public class RecommendListBean extends BaseBean {
    public static final int PAGE_SIZE = 10;

    private List<RecommendBean.CategoryEntity.ListEntity> list;

    /**
     * urlPrefix is appended to the fixed API base path, so it names the endpoint. page is sent as
     * given, and pageSize is always PAGE_SIZE (10).
     */
    public static void fromServer(String urlPrefix, int page, Callback callback, Object tag) {
        OkHttpUtils.get()
                .addParams("page", String.valueOf(page))
                .addParams("pageSize", String.valueOf(PAGE_SIZE))
                .url("http://m.shop.example/capi/v2/" + urlPrefix)
                .tag(tag)
                .build()
                .execute(callback);
    }

    public static Object syncParse(String response) {
        return new Gson().fromJson(response, RecommendListBean.class);
    }

    public List<RecommendBean.CategoryEntity.ListEntity> getList() {
        return list;
    }

    public void setList(List<RecommendBean.CategoryEntity.ListEntity> list) {
        this.list = list;
    }
}
