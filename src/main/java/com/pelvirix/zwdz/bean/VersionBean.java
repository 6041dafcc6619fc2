/*
 * Holds the server's resource version strings plus the Android app version, tip text and apk link.
 * One copy is kept as a process-wide instance backed by a serialized file in the app's files
 * directory. fromServer queues the GET and syncParse maps the reply with Gson, but neither touches
 * the cache; a caller must call save on the parsed bean before getInstance can return it.
 * getInstance loads the file lazily, and clear resets both the file and the in-memory copy.
 */
package com.pelvirix.zwdz.bean;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.util.ObjectCacheUtils;

import java.io.Serializable;

public class VersionBean extends BaseBean implements Serializable {
    /**
     * Kept fixed so a file cached earlier still deserializes after compatible field changes.
     * Changing it makes stored copies unreadable as this class.
     */
    private static final long serialVersionUID = 1L;
    public static final String VERSION_URL = "http://m.shop.example/capi/v2/designerVersion";
    private static final String FILE_CACHE = "/version.zwdz";
    /**
     * In-memory copy shared by getInstance, save and clear. It is null until something is loaded
     * or saved, and again after clear.
     */
    public static VersionBean mVersionBean;

    private String designerVersion;
    private String designCgVersion;
    private String productTypeVersion;
    private String effectCfgVersion;
    private String fontVersion;
    private String tipsVersion;

    private String androidVersion;
    private String androidVersionTips;
    private String androidApkUrl;

    /**
     * Returns null when nothing is in memory and the cache file yields no object. While the result
     * is null, each call goes back to the file.
     */
    public static VersionBean getInstance() {
        if (mVersionBean == null) {
            mVersionBean = getFromCache();
        }
        return mVersionBean;
    }

    private static VersionBean getFromCache() {
        Object cacheBean = ObjectCacheUtils.readObject(App.getContext().getFilesDir() + FILE_CACHE);
        if (cacheBean != null) {
            return (VersionBean) cacheBean;
        }
        return null;
    }

    /**
     * Writes null to the cache file and resets the in-memory copy, so the next getInstance reads
     * the file again.
     */
    public static void clear() {
        ObjectCacheUtils.writeObject(App.getContext().getFilesDir() + FILE_CACHE, null);
        mVersionBean = null;
    }

    /**
     * Sets the in-memory copy before writing the file, so getInstance returns this bean right away
     * without rereading the file.
     */
    public void save() {
        mVersionBean = this;
        ObjectCacheUtils.writeObject(App.getContext().getFilesDir() + FILE_CACHE, this);
    }

    public static void fromServer(Callback callback, Object tag) {
        OkHttpUtils.get().url(VERSION_URL).tag(tag).build().execute(callback);
    }


    public static VersionBean syncParse(String response) {
        return new Gson().fromJson(response, VersionBean.class);
    }

    public static String getVersionUrl() {
        return VERSION_URL;
    }

    public static String getFileCache() {
        return FILE_CACHE;
    }

    public String getDesignerVersion() {
        return designerVersion;
    }

    public String getDesignCgVersion() {
        return designCgVersion;
    }

    public String getProductTypeVersion() {
        return productTypeVersion;
    }

    public String getEffectCfgVersion() {
        return effectCfgVersion;
    }

    public String getFontVersion() {
        return fontVersion;
    }

    public String getTipsVersion() {
        return tipsVersion;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public String getAndroidVersionTips() {
        return androidVersionTips;
    }

    public void setDesignerVersion(String designerVersion) {
        this.designerVersion = designerVersion;
    }

    public void setDesignCgVersion(String designCgVersion) {
        this.designCgVersion = designCgVersion;
    }

    public void setProductTypeVersion(String productTypeVersion) {
        this.productTypeVersion = productTypeVersion;
    }

    public void setEffectCfgVersion(String effectCfgVersion) {
        this.effectCfgVersion = effectCfgVersion;
    }

    public void setFontVersion(String fontVersion) {
        this.fontVersion = fontVersion;
    }

    public void setTipsVersion(String tipsVersion) {
        this.tipsVersion = tipsVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public void setAndroidVersionTips(String androidVersionTips) {
        this.androidVersionTips = androidVersionTips;
    }

    public String getAndroidApkUrl() {
        return androidApkUrl;
    }

    public void setAndroidApkUrl(String androidApkUrl) {
        this.androidApkUrl = androidApkUrl;
    }
}
