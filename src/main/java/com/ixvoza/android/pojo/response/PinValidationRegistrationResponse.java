/*
 * PIN check result with a correctness flag, a flow token, a message and the next destination.
 */
package com.ixvoza.android.pojo.response;

import com.ixvoza.android.pojo.VFDestination;

public class PinValidationRegistrationResponse {
    public boolean isPinCorrect;
    public String flowToken;
    public String message;
    public VFDestination destination;
}
