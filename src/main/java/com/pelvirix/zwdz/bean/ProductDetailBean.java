/*
 * Fetches one product's detail by id and turns the JSON reply into a bean, adding the default size
 * that plain Gson mapping cannot reach. fromServer only queues an asynchronous GET, and the reply
 * goes to the supplied Callback. syncParse converts the response text in two passes: Gson maps
 * fields by name, then a scan of the sizeList object picks the default size. The getters and
 * setters expose the mapped fields.
 */
package com.pelvirix.zwdz.bean;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailBean extends BaseBean {
    private static final String PRODUCT_DETAIL_URL = "http://m.shop.example/capi/v2/getProductDetail";
    private String name;
    private String img;
    private String price;
    private String illustrator;
    private String imgDesc;
    private String id;
    private String sizeTableUrl;
    /**
     * Set by syncParse from the sizeList entry flagged default. When no entry is flagged or
     * sizeList cannot be read, it keeps whatever Gson mapped, normally null.
     */
    private CartBean.SizeEntity defaultSize;
    private CartBean.SizeImgEntity sizeTableImg;

    /**
     * Sends id as a query parameter and delivers the result only through callback; tag is handed
     * to OkHttpUtils so the request can be grouped or cancelled by it.
     */
    public static void fromServer(String id, Callback callback, Object tag) {
        OkHttpUtils.get()
                .addParams("id", id)
                .url(PRODUCT_DETAIL_URL)
                .tag(tag)
                .build()
                .execute(callback);
    }

    public static Object syncParse(String response) {
        ProductDetailBean productDetailBean = new Gson().fromJson(response, ProductDetailBean.class);
        // Sizes are scanned only for replies that BaseBean's isSuccess accepts.
        if (productDetailBean.isSuccess()) {
            try {
                // sizeList is keyed by size id; pick the entry flagged as default
                JSONObject sizeListObject = new JSONObject(response).getJSONObject("sizeList");
                // Example: for sizeList
                // {"12":{"name":"M","default":false},"13":{"name":"L","default":true}} the loop
                // skips key 12, builds a SizeEntity with id "13" and name "L", and stops. If
                // several entries are flagged, the first key the iterator yields wins.
                Iterator<String> iterator = sizeListObject.keys();
                while (iterator.hasNext()) {
                    String id = iterator.next();
                    JSONObject oneSizeObject = sizeListObject.getJSONObject(id);
                    if (oneSizeObject.getBoolean("default")) {
                        CartBean.SizeEntity sizeEntity = new CartBean.SizeEntity();
                        sizeEntity.setId(id);
                        sizeEntity.setName(oneSizeObject.getString("name"));
                        productDetailBean.setDefaultSize(sizeEntity);
                        break;
                    }
                }
            } catch (JSONException e) {
                // A missing sizeList, a missing default or name key, or a non-object entry throws
                // JSONException and ends the scan here. The bean is still returned with its
                // Gson-mapped fields.
                e.printStackTrace();
            }
        }
        return productDetailBean;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIllustrator() {
        return illustrator;
    }

    public void setIllustrator(String illustrator) {
        this.illustrator = illustrator;
    }

    public String getImgDesc() {
        return imgDesc;
    }

    public void setImgDesc(String imgDesc) {
        this.imgDesc = imgDesc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSizeTableUrl() {
        return sizeTableUrl;
    }

    public void setSizeTableUrl(String sizeTableUrl) {
        this.sizeTableUrl = sizeTableUrl;
    }

    public CartBean.SizeEntity getDefaultSize() {
        return defaultSize;
    }

    public void setDefaultSize(CartBean.SizeEntity sizeEntity) {
        this.defaultSize = sizeEntity;
    }

    public CartBean.SizeImgEntity getSizeTableImg() {
        return sizeTableImg;
    }

    public void setSizeTableImg(CartBean.SizeImgEntity sizeTableImg) {
        this.sizeTableImg = sizeTableImg;
    }
}
