/*
 * Wraps PreferencesUtils with one typed getter and setter per stored setting. Every call goes
 * through App.getContext, so none may run before App.onCreate. The settings cover the signed-in
 * account and profile, when the version was last checked, and the discount window. They also cover
 * the customiser's cached data versions, its gallery selection, and flags for one-time guides and
 * dialogs.
 */
package com.pelvirix.zwdz.constant;

import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.util.PreferencesUtils;

/**
 * The app's stored settings, kept in PreferencesUtils' preference file. The drawer reads the user's
 * name and avatar as nick name and avatar, the login stores them as user name and user avatar: both
 * pairs use one key each.
 */
public class MySharePreference {
    /**
     * These key strings are what sits on disk; renaming one loses the value already stored under
     * it.
     */
    private static final String KEY_LOGIN_ACCOUNT = "login_account";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_USER_AVATAR = "user_avatar";
    private static final String KEY_NEED_LOGIN = "need_login";
    private static final String KEY_VERSION_CHECK_TIME = "version_check_time";
    private static final String KEY_DISCOUNT_BEGIN = "discount_begin";
    private static final String KEY_DISCOUNT_END = "discount_end";
    private static final String KEY_DESIGNER_VERSION = "designer_version";
    private static final String KEY_PRODUCT_TYPE_VERSION = "product_type_version";
    private static final String KEY_EFFECT_VERSION = "effect_version";
    private static final String KEY_DESIGN_CG_VERSION = "design_cg_version";
    private static final String KEY_GALLERY_ID = "gallery_id";
    private static final String KEY_GALLERY_ITEM_ID = "gallery_item_id";
    private static final String KEY_DESIGNER_GUIDE = "designer_guide";
    private static final String KEY_DESIGNER_REVERSE_GUIDE = "designer_reverse_guide";
    private static final String KEY_DESIGN_EXIT_SCALE = "design_exit_scale";
    private static final String KEY_SHOP_DIALOG = "shop_dialog";

    /**
     * The private helpers all pass the application Context, so callers need no Context of their
     * own.
     */
    private static String getString(String key) {
        return PreferencesUtils.getString(App.getContext(), key);
    }

    private static void putString(String key, String value) {
        PreferencesUtils.putString(App.getContext(), key, value);
    }

    private static boolean getBoolean(String key) {
        return PreferencesUtils.getBoolean(App.getContext(), key);
    }

    private static void putBoolean(String key, boolean value) {
        PreferencesUtils.putBoolean(App.getContext(), key, value);
    }

    /**
     * Unlike the other getters, long reads pass an explicit default of 0, so an unset time or
     * discount bound reads as 0.
     */
    private static long getLong(String key) {
        return PreferencesUtils.getLongWithDefault(App.getContext(), key, 0);
    }

    private static void putLong(String key, long value) {
        PreferencesUtils.putLong(App.getContext(), key, value);
    }

    // ---------------- 用户 ----------------

    public static String getLoginAccount() {
        return getString(KEY_LOGIN_ACCOUNT);
    }

    public static void saveLoginAccount(String account) {
        putString(KEY_LOGIN_ACCOUNT, account);
    }

    public static String getUserName() {
        return getString(KEY_USER_NAME);
    }

    public static void saveUserName(String name) {
        putString(KEY_USER_NAME, name);
    }

    public static String getNickName() {
        // A later setNickName replaces what the login saved with saveUserName, and the other way
        // round.
        return getUserName();
    }

    public static void setNickName(String nickName) {
        saveUserName(nickName);
    }

    public static String getUserAvatar() {
        return getString(KEY_USER_AVATAR);
    }

    public static void saveUserAvatar(String avatar) {
        putString(KEY_USER_AVATAR, avatar);
    }

    public static String getAvatar() {
        // getAvatar returns whatever saveUserAvatar or setAvatar wrote last.
        return getUserAvatar();
    }

    public static void setAvatar(String avatar) {
        saveUserAvatar(avatar);
    }

    public static boolean isNeedLogin() {
        return getBoolean(KEY_NEED_LOGIN);
    }

    // ---------------- 版本检查 ----------------

    public static long getVersionCheckTime() {
        // Stored as a plain long; 0 means no check has been recorded yet.
        return getLong(KEY_VERSION_CHECK_TIME);
    }

    public static void setVersionCheckTime(long time) {
        // Overwrites the previous value; the caller supplies the time.
        putLong(KEY_VERSION_CHECK_TIME, time);
    }

    // ---------------- 折扣 ----------------

    public static long getDiscountBegin() {
        // Begin and end are stored under separate keys; when neither has been stored, both read 0.
        return getLong(KEY_DISCOUNT_BEGIN);
    }

    public static void saveDiscountBegin(long begin) {
        putLong(KEY_DISCOUNT_BEGIN, begin);
    }

    public static long getDiscountEnd() {
        return getLong(KEY_DISCOUNT_END);
    }

    public static void saveDiscountEnd(long end) {
        putLong(KEY_DISCOUNT_END, end);
    }

    /**
     * The stored discount window's end; -1 while no discount has ever been stored.
     */
    public static long getDiscountTime() {
        // Reads the same key as getDiscountEnd, but through PreferencesUtils.getLong without the 0
        // default. It can therefore tell "never stored" apart from a stored 0, which
        // getDiscountEnd cannot.
        return PreferencesUtils.getLong(App.getContext(), KEY_DISCOUNT_END);
    }

    // ---------------- 定制器 ----------------

    public static String getDesignerVersion() {
        // Each customiser data set keeps its version as an opaque string under its own key. A
        // missing version reads as PreferencesUtils' string default.
        return getString(KEY_DESIGNER_VERSION);
    }

    public static void saveDesignerVersion(String version) {
        putString(KEY_DESIGNER_VERSION, version);
    }

    public static String getProductTypeVersion() {
        return getString(KEY_PRODUCT_TYPE_VERSION);
    }

    public static void saveProductTypeVersion(String version) {
        putString(KEY_PRODUCT_TYPE_VERSION, version);
    }

    public static String getEffectVersion() {
        return getString(KEY_EFFECT_VERSION);
    }

    public static void saveEffectVersion(String version) {
        putString(KEY_EFFECT_VERSION, version);
    }

    public static String getDesignCgVersion() {
        return getString(KEY_DESIGN_CG_VERSION);
    }

    public static void saveDesignCgVersion(String version) {
        putString(KEY_DESIGN_CG_VERSION, version);
    }

    public static String getGalleryId() {
        // The two gallery ids are saved independently; changing one does not clear the other.
        return getString(KEY_GALLERY_ID);
    }

    public static void saveGalleryId(String id) {
        putString(KEY_GALLERY_ID, id);
    }

    public static String getGalleryItemId() {
        return getString(KEY_GALLERY_ITEM_ID);
    }

    public static void saveGalleryItemId(String id) {
        putString(KEY_GALLERY_ITEM_ID, id);
    }

    public static boolean isDesignerGuide() {
        // Each flag is an independent boolean; saving one leaves the others as they are.
        return getBoolean(KEY_DESIGNER_GUIDE);
    }

    public static void saveDesignerGuide(boolean shown) {
        putBoolean(KEY_DESIGNER_GUIDE, shown);
    }

    public static boolean isDesignerReverseGuide() {
        return getBoolean(KEY_DESIGNER_REVERSE_GUIDE);
    }

    public static boolean isDesignExitScale() {
        return getBoolean(KEY_DESIGN_EXIT_SCALE);
    }

    public static void saveDesignExitScale(boolean shown) {
        putBoolean(KEY_DESIGN_EXIT_SCALE, shown);
    }

    public static boolean isShopDialog() {
        return getBoolean(KEY_SHOP_DIALOG);
    }

    public static void saveShopDialog(boolean shown) {
        putBoolean(KEY_SHOP_DIALOG, shown);
    }
}
