/*
 * Describes a table column: its caption, its contents and an action it may carry.
 */
package com.ixvoza.android.pojo;

public class VFTableColumn {
    public String caption;
    public String contents;
    public VFTableAction action;
}
