/*
 * Carries version strings: the Android app version fields plus versions for the designer, design
 * categories, product types and effect config. The save methods store one of these in
 * MySharePreference, and each isNew check compares the incoming value with the stored one, so a
 * check keeps reporting new until its matching save runs.
 */
package com.pelvirix.zwdz.model.designer;

import android.text.TextUtils;

import com.pelvirix.zwdz.constant.MySharePreference;

public class VersionBean {
    /**
     * android版本
     */
    private String androidVersionCode,androidVersion,androidVersionTips,androidNewApkUrl;

    public String getAndroidVersionCode() {
        return androidVersionCode;
    }

    public void setAndroidVersionCode(String androidVersionCode) {
        this.androidVersionCode = androidVersionCode;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public String getAndroidVersionTips() {
        return androidVersionTips;
    }

    public void setAndroidVersionTips(String androidVersionTips) {
        this.androidVersionTips = androidVersionTips;
    }

    public String getAndroidNewApkUrl() {
        return androidNewApkUrl;
    }

    public void setAndroidNewApkUrl(String androidNewApkUrl) {
        this.androidNewApkUrl = androidNewApkUrl;
    }

    private String designerVersion;
    /**
     * designCgVersion has no save or isNew method in this class.
     */
    private String designCgVersion;
    private String productTypeVersion;
    private String effectCfgVersion;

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

    public void setDesignerVersion(String DesignerVersion) {
        this.designerVersion = DesignerVersion;
    }

    public void setDesignCgVersion(String DesignCgVersion) {
        this.designCgVersion = DesignCgVersion;
    }

    public void setProductTypeVersion(String ProductTypeVersion) {
        this.productTypeVersion = ProductTypeVersion;
    }

    public void setEffectCfgVersion(String EffectCfgVersion) {
        this.effectCfgVersion = EffectCfgVersion;
    }

    public void saveProduct(){
        MySharePreference.saveDesignerVersion(getDesignerVersion());
    }

    public void saveProductType(){
        MySharePreference.saveProductTypeVersion(getProductTypeVersion());
    }

    public void saveEffect(){
        MySharePreference.saveEffectVersion(getEffectCfgVersion());
    }

    /**
     * TextUtils.equals treats two nulls as equal, so null on both sides means not new, while a
     * stored null against a value means new. Example: stored 3 and incoming 4 gives true.
     */
    public boolean isNewDesigner(){
        return !TextUtils.equals(MySharePreference.getDesignerVersion(),getDesignerVersion());
    }

    /**
     * Returns false only after saveProductType has stored this same value.
     */
    public boolean isNewProduct(){
        return !TextUtils.equals(MySharePreference.getProductTypeVersion(),getProductTypeVersion());
    }

    /**
     * Compares with the effect version that saveEffect writes, under the same null rules as
     * isNewDesigner.
     */
    public boolean isNewEffect(){
        return !TextUtils.equals(MySharePreference.getEffectVersion(),getEffectCfgVersion());
    }
}
