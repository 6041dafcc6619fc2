/*
 * Fetches one page of design gallery entries and turns the JSON reply into a list of PhotoBean
 * items. fromServer sends a GET with offset, a fixed limit of PAGE_SIZE and a category id, and
 * hands the raw reply to the caller's callback. The caller then passes that text to syncParse,
 * which sets the status and fills galleryList only when isSuccess holds. Each PhotoBean carries an
 * id, a background colour that always starts with '#' unless empty, and a width and height.
 */
package com.pelvirix.zwdz.bean;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DesignGalleryBean extends BaseBean {

    /**
     * Null until a successful parse, and stays null when the status is not a success or parsing
     * throws.
     */
    private List<PhotoBean> galleryList;

    public static final String DESIGN_URL = "http://m.shop.example/capi/v2/design";
    public static final int PAGE_SIZE = 14;

    public List<PhotoBean> getGalleryList() {
        return galleryList;
    }

    public void setGalleryList(List<PhotoBean> galleryList) {
        this.galleryList = galleryList;
    }

    /**
     * Any JSONException is caught and printed. Because setGalleryList runs only after the whole
     * loop, one malformed item leaves galleryList null while the status already read is kept.
     */
    public static DesignGalleryBean syncParse(String result) {
        DesignGalleryBean resultBean = new DesignGalleryBean();
        try {
            JSONObject resultJson = new JSONObject(result);
            resultBean.setStatus(resultJson.getString("status"));
            if (resultBean.isSuccess()) {
                List<PhotoBean> tempList = new ArrayList<>();
                JSONArray array = resultJson.getJSONArray("designs");
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject itemJson = array.getJSONObject(i);
                    String bgColor = itemJson.getString("bgColor").trim();
                    // Adds the '#' prefix when it is missing, so "ff0000" becomes "#ff0000". An
                    // empty value or one that already starts with '#' is left as it is.
                    if (!bgColor.isEmpty() && bgColor.charAt(0) != '#') {
                        bgColor = "#" + bgColor;
                    }
                    JSONObject sizeJson = itemJson.getJSONObject("size");
                    tempList.add(new PhotoBean(
                            itemJson.getString("id"),
                            bgColor,
                            sizeJson.getInt("width"),
                            sizeJson.getInt("height")
                    ));
                }
                resultBean.setGalleryList(tempList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    /**
     * currentPage is sent as the offset value exactly as given, and no multiplication by PAGE_SIZE
     * happens here. cgId selects the category.
     */
    public static void fromServer(int currentPage, String cgId, Callback callback, Object tag) {
        OkHttpUtils.get()
                .addParams("offset", String.valueOf(currentPage))
                .addParams("limit", String.valueOf(PAGE_SIZE))
                .addParams("cg", cgId)
                .url(DESIGN_URL)
                .tag(tag)
                .build()
                .execute(callback);
    }

    /**
     * Plain holder for one gallery entry. It is Serializable so it can be written with Java
     * serialization.
     */
    public static class PhotoBean implements Serializable {
        public String id;
        public String bgColor;
        public int width;
        public int height;

        public PhotoBean(String id, String bgColor, int width, int height) {
            this.id = id;
            this.bgColor = bgColor;
            this.width = width;
            this.height = height;
        }

        public String getId() {
            return id;
        }

        public String getBgColor() {
            return bgColor;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
