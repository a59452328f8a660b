/*
 * Result of a password reset: a title, a message and the resulting sign-in data.
 */
package com.ixvoza.android.pojo.response;

public class PasswordResetResponse {
    public String title;
    public String message;
    public SignInResponse signIn;
}
