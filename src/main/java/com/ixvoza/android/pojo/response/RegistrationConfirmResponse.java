/*
 * Registration confirmation: a title, a message, sign-in data and tracking.
 */
package com.ixvoza.android.pojo.response;

import com.ixvoza.android.pojo.Tracking;

public class RegistrationConfirmResponse {
    public String title;
    public String message;
    public SignInResponse signIn;
    public Tracking tracking;
}
