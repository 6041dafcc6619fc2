/*
 * Holds only the name and avatar source read back from the server; there are no setters.
 */
package com.pelvirix.zwdz.model.me;

/**
 * The user's profile as the server holds it after a change.
 */
public class UserInfoModel {

    private String name;
    private String avatar;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
