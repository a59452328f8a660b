/*
 * Describes a button that asks for confirmation: its labels, dialog texts, tracking for opening
 * and cancelling, and its destination.
 */
package com.ixvoza.android.pojo;

public class VFConfirmButton {
    public String color;
    public String label;
    public String title;
    public String labelConfirm;
    public String labelCancel;
    public String confirmationText;
    public Tracking trackingOpenDialog;
    public Tracking trackingCancel;
    public VFDestination destination;

}
