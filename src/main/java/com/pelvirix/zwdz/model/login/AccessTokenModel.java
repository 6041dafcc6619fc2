/*
 * Holds a token pair filled by Gson. Neither token has a setter, so a new pair means a new object.
 */
package com.pelvirix.zwdz.model.login;

/**
 * The tokens refreshToken hands back in place of an expired access token.
 */
public class AccessTokenModel {

    private String accessToken;
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
