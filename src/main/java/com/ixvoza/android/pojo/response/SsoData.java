/*
 * Holds the access token and refresh token pair for single sign-on.
 */
package com.ixvoza.android.pojo.response;

public class SsoData {
    public String accessToken;
    public String refreshToken;
}
