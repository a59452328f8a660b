/*
 * Holds one role-picker entry, built from a UnifyRole.
 */
package com.ixvoza.android.pojo.unify;

import com.ixvoza.android.pojo.gui.GuiWorldColors;

public class RolePickerItem {
    public String phoneNumber;
    public String displayname;
    public String type;
    public String id;
    public String label;
    public String rolename;
    public String profileAuthhash;
    public GuiWorldColors color;
    public int headerid;
    public String headerName;

    /**
     * Copies six fields from role, which must be non-null; color, profileAuthhash, headerid and
     * headerName stay null or 0 here.
     */
    public RolePickerItem(UnifyRole role) {
        this.displayname = role.displayname;
        this.id = role.id;
        this.label = role.label;
        this.phoneNumber = role.phoneNumber;
        this.rolename = role.roleName;
        this.type = role.type;
    }
}
