/*
 * Uploads a design image as a multipart POST and takes the new design id from the reply.
 * fromServer puts token and signature in the query string and sends the file under the form field
 * name chosen by the caller. syncParse reads the status. On success it takes the id from the first
 * key other than "status"; on failure it copies "msg".
 */
package com.pelvirix.zwdz.bean;

import android.text.TextUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传图纸数据
 */
public class DesignImgUploadBean extends BaseBean {
    public static final String DESIGN_upload_URL = "http://m.shop.example/capi/v2/design";

    /**
     * Holds a key name from the reply, not a value.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public static void fromServer(File file, String fileKey, Callback callback, Object tag) {
        // Requires a logged-in user, because LoginBean.getInstance() is dereferenced here. The
        // part's filename is file.getName().
        OkHttpUtils.post().
                addFile(fileKey, file.getName(), file).
                url(DESIGN_upload_URL + "?token=" + LoginBean.getInstance().getToken() + "&signature="
                        + LoginBean.getInstance().getSignature()).tag(tag).build().execute(callback);
    }

    public static Object syncParse(String result) {
        DesignImgUploadBean baseBean = new DesignImgUploadBean();
        try {
            JSONObject resultJson = new JSONObject(result);
            baseBean.setStatus(resultJson.getString("status"));
            if (baseBean.isSuccess()) {
                // For a reply such as {"status":…,"123":…} the id becomes "123". If no other key
                // exists, the id stays null and the bean is returned at the end.
                Iterator<String> iterator = resultJson.keys();
                String key;
                while (iterator.hasNext()) {
                    key = iterator.next();
                    if (!TextUtils.equals(key, "status")) {//第一个非status的键即为图纸id
                        baseBean.setId(key);
                        return baseBean;
                    }
                }
            } else {
                baseBean.setMsg(resultJson.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseBean;
    }
}
