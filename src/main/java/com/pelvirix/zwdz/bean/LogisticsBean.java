/*
 * Lists the delivery methods and remembers which one the user picked. fromServer sends a GET with
 * token and signature in the URL. syncParse turns each key of the reply's "list" object into a
 * LogisticEntity whose id is the key and whose name and price come from that key's object. It then
 * sets selectId to 0, so the first entry is the default. GenerateOrderBean reads
 * getList().get(getSelectId()) to send the shipping method id.
 */
package com.pelvirix.zwdz.bean;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 配送方式
 */
public class LogisticsBean extends BaseBean implements Serializable {

    private List<LogisticEntity> list;
    /**
     * A position in list, not a LogisticEntity id.
     */
    private int selectId;

    private static final String LOGISTICS_URL = "http://m.shop.example/capi/v2/shippingMethod";

    public List<LogisticEntity> getList() {
        return list;
    }

    public void setList(List<LogisticEntity> couponBeanList) {
        this.list = couponBeanList;
    }

    public int getSelectId() {
        return selectId;
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }

    public static void fromServer(Callback callback, Object tag) {
        OkHttpUtils.get()
                .url(LOGISTICS_URL + "?token=" + LoginBean.getInstance().getToken() +
                        "&signature=" + LoginBean.getInstance().getSignature())
                .tag(tag)
                .build()
                .execute(callback);

    }

    /**
     * Always returns a LogisticsBean. On a failed status it carries "msg". On a JSONException it
     * keeps whatever was set before the throw, and list stays null because setList runs after the
     * loop.
     */
    public static Object syncParse(String result) {
        BaseBean baseBean = null;
        try {
            baseBean = new LogisticsBean();
            JSONObject resultJson = new JSONObject(result);
            baseBean.setStatus(resultJson.getString("status"));
            if (baseBean.isSuccess()) {
                LogisticsBean logisticsBean = (LogisticsBean) baseBean;
                List<LogisticEntity> tempCouponList = new ArrayList<>();
                JSONObject jsonArray = resultJson.getJSONObject("list");
                LogisticEntity couponBean;
                Iterator<String> iterator = jsonArray.keys();
                while (iterator.hasNext()) {
                    couponBean = new LogisticEntity();
                    String key = iterator.next();
                    JSONObject jsonItem = jsonArray.getJSONObject(key);
                    couponBean.setId(key);
                    couponBean.setName(jsonItem.getString("name"));
                    // getDouble also accepts a numeric string, so 8 and "8" both become 8.0 before
                    // the value is narrowed to float.
                    couponBean.setPrice((float) jsonItem.getDouble("price"));
                    tempCouponList.add(couponBean);
                }
                // The first entry becomes the default. With an empty list, index 0 is not valid
                // for the lookup in GenerateOrderBean.
                logisticsBean.setSelectId(0);
                logisticsBean.setList(tempCouponList);
                baseBean = logisticsBean;
            } else {
                baseBean.setMsg(resultJson.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseBean;
    }

    /**
     * Holds one delivery method: the key used as its id, plus its display name and price.
     */
    public static class LogisticEntity {
        private String id;
        private String name;
        private float price;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }
    }
}
