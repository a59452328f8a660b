/*
 * Holds one role's id, names, type, payment type, display flags, color, phone number and auth
 * hash; UnifyUserProfile merges these by id.
 */
package com.ixvoza.android.pojo.unify;

import com.ixvoza.android.pojo.gui.GuiWorldColors;

public class UnifyRole {

    public String displayname;
    public String type;
    public String id;
    public String label;
    public String roleName;
    public String paymentType;
    public boolean showSupportElementOnDashboard;
    public boolean isEnterprise;
    public GuiWorldColors color;
    public String phoneNumber;

    public String profileAuthhash;


}
