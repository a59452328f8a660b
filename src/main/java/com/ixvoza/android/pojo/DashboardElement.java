/*
 * Describes one dashboard tile: its label, icon, background color, destination, position and one
 * of two sizes.
 */
package com.ixvoza.android.pojo;

import com.ixvoza.android.R;

/**
 * POJO/Model for the dashboard elements.
 */
public class DashboardElement {
    public DashboardLabel label;
    public String icon;
    public String bgColor;
    public DashboardElementSize size;
    public VFDestination destination;
    public int position;

    public enum DashboardElementSize {

        Small(R.dimen.dashboard_element_small),
        Large(R.dimen.dashboard_element_large);

        /**
         * Holds a dimension resource id, not a pixel value, so it must be resolved through
         * Resources to get a size.
         */
        public final int mSizeResId;

        DashboardElementSize(int sizeResId) {
            mSizeResId = sizeResId;
        }
    }
}
