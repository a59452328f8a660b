/*
 * One legend entry pairing a color string with a label.
 */
package com.ixvoza.android.pojo.maps;

public class MapClassifications {
    public String color;
    public String label;
}
