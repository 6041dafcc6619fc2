/*
 * Supplies the list of text colours, preferring a local database cache. fromDb returns a bean only
 * when the cache holds rows and null otherwise, which signals the caller to use fromServer.
 * syncParse then maps the reply with Gson and stores the list in the database, and clear empties
 * the cache.
 */
package com.pelvirix.zwdz.bean;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.dao.bean.DesignColorBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取所有文字颜色列表
 */
public class DesignTextColorBean extends BaseBean {
    private List<DesignColorBean> list;

    public static final String TEXT_COLOR_URL = "http://m.shop.example/capi/v2/fontColors";

    public List<DesignColorBean> getList() {
        return list;
    }

    public void setList(List<DesignColorBean> list) {
        this.list = list;
    }

    /**
     * Returns null, not an empty bean, when nothing is cached.
     */
    public static DesignTextColorBean fromDb() {
        List<DesignColorBean> list = App.getDaoSession(App.getContext()).getDesignColorBeanDao().queryRaw("");
        if (list != null && list.size() > 0) {//本地已缓存数据
            DesignTextColorBean resultBean = new DesignTextColorBean();
            resultBean.setList(list);
            return resultBean;
        }
        return null;
    }

    public static void fromServer(Callback callback, Object tag) {
        OkHttpUtils.get()
                .url(TEXT_COLOR_URL)
                .tag(tag)
                .build()
                .execute(callback);
    }

    public static DesignTextColorBean syncParse(String result) {
        DesignTextColorBean resultBean = new DesignTextColorBean();
        try {
            JSONObject resultJson = new JSONObject(result);
            resultBean.setStatus(resultJson.getString("status"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The status is first read with org.json, and the full Gson mapping runs only on success.
        // If reading the status throws, the bean is returned with no status set.
        if (resultBean.isSuccess()) {
            resultBean = new Gson().fromJson(result, DesignTextColorBean.class);
            // The insert adds rows without deleting existing ones; emptying the table is the
            // separate job of clear.
            App.getDaoSession(App.getContext()).getDesignColorBeanDao().insertInTx(resultBean.getList());
        }
        return resultBean;
    }

    public static void clear() {
        App.getDaoSession(App.getContext()).getDesignColorBeanDao().deleteAll();
    }
}
