/*
 * Describes a labeled, colored button with a destination and string key-value filter parameters.
 */
package com.ixvoza.android.pojo;

import java.util.Map;

public class FilterButton {

    public String label;
    public String color;
    public VFDestination destination;
    public Map<String, String> filterParameters;
}
