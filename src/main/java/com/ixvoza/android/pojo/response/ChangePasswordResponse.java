/*
 * Result of a password change: a title, a message text and SSO token data.
 */
package com.ixvoza.android.pojo.response;

public class ChangePasswordResponse {
    public String title;
    public String message;
    public SsoData sso;
}
