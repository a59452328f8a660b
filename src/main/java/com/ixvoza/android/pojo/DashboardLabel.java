package com.ixvoza.android.pojo;

/**
 * POJO/Model for the label of dashboard elements.
 */
public class DashboardLabel {
    /**
     * Both fields are plain strings and stay null until assigned.
     */
    public String text;
    public String bgColor;
}
