/*
 * One quality indicator: a label with an integer quality value.
 */
package com.ixvoza.android.pojo.maps;

public class MapsQualityIndicators {
    public String label;
    public int quality;
}
