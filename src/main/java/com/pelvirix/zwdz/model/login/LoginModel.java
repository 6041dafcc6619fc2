/*
 * Keeps the current login as a process-wide singleton backed by a JSON string in the shared
 * preferences. getInstance loads that string lazily, save replaces both the singleton and the
 * stored string, and clear empties both. All three hold the class lock, so the copy in memory and
 * the stored copy change together.
 */
package com.pelvirix.zwdz.model.login;

import com.google.gson.Gson;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.util.PreferencesUtils;

/**
 * The signed-in user as login, register and the third-party logins return it: the tokens every
 * request needs, the account and the profile name and avatar. save() makes it the current login
 * and keeps it in the preferences, so the login survives a restart; getInstance() is null while
 * nobody is logged in.
 */
public class LoginModel {

    private static final String PREF_KEY = "login_model";

    private static LoginModel instance;

    private String accessToken;
    private String refreshToken;
    private String account;
    private String name;
    private String avatar;

    public static synchronized LoginModel getInstance() {
        // While nothing is stored, every call reads the preferences again and returns null. After
        // a login the object is parsed once and then served from memory.
        if (instance == null) {
            String json = PreferencesUtils.getString(App.getContext(), PREF_KEY);
            if (json != null) {
                instance = new Gson().fromJson(json, LoginModel.class);
            }
        }
        return instance;
    }

    public synchronized void save() {
        // Setting instance first makes getInstance return this very object afterwards. Later token
        // setters therefore change the live login directly, but they are stored only on the next
        // save.
        instance = this;
        PreferencesUtils.putString(App.getContext(), PREF_KEY, new Gson().toJson(this));
    }

    /**
     * Ends the login: the stored copy is removed too.
     */
    public static synchronized void clear() {
        instance = null;
        PreferencesUtils.putString(App.getContext(), PREF_KEY, null);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
