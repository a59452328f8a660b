package com.ixvoza.android.pojo;

import java.util.List;

/**
 * POJO/Model for the dashboard.
 */
public class Dashboard {
    /**
     * Public fields with no defaults stay null until they are set.
     */
    public List<DashboardElement> elements;
    public Tracking tracking;
}
