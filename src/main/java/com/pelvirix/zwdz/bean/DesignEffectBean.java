/*
 * Loads the design mask configuration, a set of named HTML snippets, from the server and mirrors
 * it into the local DesignMaskBean table through greenDAO. syncParse replaces the whole table with
 * the new reply. fromDb reads the cached rows back without the network, and clear empties the
 * table. fromServer only fetches, so the caller must pass the body to syncParse for the cache to
 * change.
 */
package com.pelvirix.zwdz.bean;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.dao.DesignMaskBeanDao;
import com.pelvirix.zwdz.dao.bean.DesignMaskBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DesignEffectBean extends BaseBean {
    public static final String DESIGN_EFFECT_URL = "http://m.shop.example/capi/v2/designEffectCfg";

    private List<DesignMaskBean> clipPathCfg;

    public void setClipPathCfg(List<DesignMaskBean> clipPathCfg) {
        this.clipPathCfg = clipPathCfg;
    }

    public List<DesignMaskBean> getClipPathCfg() {
        return clipPathCfg;
    }

    /**
     * The table is emptied before the body is even parsed. A failure status or malformed reply
     * therefore leaves the cache empty rather than holding the old masks, and clipPathCfg stays
     * null on the returned bean.
     */
    public static DesignEffectBean syncParse(String response){
        DesignEffectBean designEffectBean = new DesignEffectBean();
        DesignMaskBeanDao designMaskBeanDao = App.getDaoSession(App.getContext()).getDesignMaskBeanDao();
        designMaskBeanDao.deleteAll();
        try {
            JSONObject root = new JSONObject(response);
            designEffectBean.setStatus(root.getString("status"));
            if(designEffectBean.isSuccess()){
                List<DesignMaskBean> designMaskBeanList = new ArrayList<DesignMaskBean>();
                // The keys of clipPathCfg are discarded; only each value's name and html become a
                // DesignMaskBean. For example, {"a":{"name":"Round","html":"..."}} yields one bean
                // named Round.
                JSONObject clipPathCfg = root.getJSONObject("clipPathCfg");
                Iterator<String> iterator = clipPathCfg.keys();
                while(iterator.hasNext()){
                    String key = iterator.next();
                    JSONObject value = clipPathCfg.getJSONObject(key);
                    DesignMaskBean designMaskBean = new DesignMaskBean(value.getString("name"),
                            value.getString("html"));
                    designMaskBeanList.add(designMaskBean);
                }
                // All rows are inserted in one transaction, and only after every entry has parsed,
                // so a JSONException part way through inserts nothing.
                designMaskBeanDao.insertInTx(designMaskBeanList);
                designEffectBean.setClipPathCfg(designMaskBeanList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return designEffectBean;
    }

    /**
     * Reads only the database and never calls setStatus, so the status is whatever BaseBean starts
     * with.
     */
    public static DesignEffectBean fromDb() {
        DesignEffectBean designEffectBean = new DesignEffectBean();
        DesignMaskBeanDao designMaskBeanDao = App.getDaoSession(App.getContext()).getDesignMaskBeanDao();
        List<DesignMaskBean> designMaskBeanList = designMaskBeanDao.queryRaw("");
        designEffectBean.setClipPathCfg(designMaskBeanList);
        return designEffectBean;
    }



    /**
     * Unlike the other requests, this one carries no token or signature.
     */
    public static void fromServer(Callback callback, Object tag) {
        OkHttpUtils.get()
                .url(DESIGN_EFFECT_URL)
                .tag(tag)
                .build()
                .execute(callback);
    }

    public static void clear() {
    	App.getDaoSession(App.getContext()).getDesignMaskBeanDao().deleteAll();
    }
}
