/*
 * Three destinations offered after an invite: information, registration and adding a product.
 */
package com.ixvoza.android.pojo.response;

import com.ixvoza.android.pojo.VFDestination;

public class InviteRegistrationResponse {
    public VFDestination informationDestination;
    public VFDestination registrationDestination;
    public VFDestination addProductDestination;
}
