/*
 * Combines a PIN validation result (flag, flow token, message, destination) with tracking data and
 * the sign-in result.
 */
package com.ixvoza.android.pojo.response;

import com.ixvoza.android.pojo.Tracking;
import com.ixvoza.android.pojo.VFDestination;

public class WrappedSignInResponse {
    public boolean isPinCorrect;
    public String flowToken;
    public String message;
    public VFDestination destination;
    public Tracking tracking;
    public SignInResponse signIn;
}
