/*
 * Holds an out-of-bundle amount and unit, its per-section breakdown and a last-updated stamp.
 */
package com.ixvoza.android.pojo.usage;

import java.util.List;

public class OutOfBundleBreakdown {
    public String amount;
    public String unit;
    public List<OutOfBundleSection> usageBreakdown;
    public long lastUpdated;
}
