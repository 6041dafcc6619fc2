/*
 * Loads the design material categories from the server and mirrors them into a local database
 * table through DesignImgTypeBeanDao. fromServer sends a GET and adds token and signature only for
 * a logged-in user. The caller feeds the reply to syncParse, which empties the table, then stores
 * each key/value pair of the reply's "list" object as a DesignImgTypeBean. fromDb later reads
 * those cached rows back without any network call, and clear empties the table.
 */
package com.pelvirix.zwdz.bean;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.dao.DesignImgTypeBeanDao;
import com.pelvirix.zwdz.dao.bean.DesignImgTypeBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设计素材分类
 */
public class DesignGalleryTypeBean extends BaseBean {
    /**
     * One row per key of the reply's "list" object, paired with that key's string value.
     */
    private List<DesignImgTypeBean> designCg;

    public static final String DESIGN_CG_URL = "http://m.shop.example/capi/v2/designCg";

    public List<DesignImgTypeBean> getDesignCg() {
        return designCg;
    }

    public void setDesignCg(List<DesignImgTypeBean> designCg) {
        this.designCg = designCg;
    }

    public static DesignGalleryTypeBean syncParse(String result) {
        DesignGalleryTypeBean resultBean = new DesignGalleryTypeBean();
        DesignImgTypeBeanDao designImgTypeBeanDao = App.getDaoSession(App.getContext()).getDesignImgTypeBeanDao();
        // The table is emptied before the reply is parsed. A failed status or malformed JSON
        // therefore leaves no cached categories rather than the previous ones.
        designImgTypeBeanDao.deleteAll();
        try {
            JSONObject resultMap = new JSONObject(result);
            resultBean.setStatus(resultMap.getString("status"));
            if (resultBean.isSuccess()) {
                List<DesignImgTypeBean> tempList = new ArrayList<>();
                JSONObject json = resultMap.getJSONObject("list");
                // Categories are added in the order that keys() yields them.
                Iterator<String> iterator = json.keys();
                String key;
                while (iterator.hasNext()) {
                    key = iterator.next();
                    tempList.add(new DesignImgTypeBean(key, json.getString(key)));
                }
                // The rows are inserted in one transaction and then kept on the bean, so fromDb
                // later returns the same rows.
                designImgTypeBeanDao.insertInTx(tempList);
                resultBean.setDesignCg(tempList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    public static DesignGalleryTypeBean fromDb() {
        DesignGalleryTypeBean resultBean = new DesignGalleryTypeBean();
        DesignImgTypeBeanDao designImgTypeBeanDao = App.getDaoSession(App.getContext()).getDesignImgTypeBeanDao();
        // The raw query has an empty where clause, so it reads every cached category row.
        List<DesignImgTypeBean> result = designImgTypeBeanDao.queryRaw("");
        resultBean.setDesignCg(result);
        return resultBean;
    }

    public static void fromServer(Callback callback, Object tag) {
        GetBuilder getBuilder = OkHttpUtils.get();
        // Anonymous users still get the categories; the credentials are attached only when
        // App.isLogin() is true.
        if (App.isLogin()) {
            getBuilder.addParams("token", LoginBean.getInstance().getToken())
                    .addParams("signature", LoginBean.getInstance().getSignature());
        }
        getBuilder.url(DESIGN_CG_URL)
                .tag(tag)
                .build()
                .execute(callback);
    }

    public static void clear() {
        DesignImgTypeBeanDao designImgTypeBeanDao = App.getDaoSession(App.getContext()).getDesignImgTypeBeanDao();
        designImgTypeBeanDao.deleteAll();
    }
}
